/*
 * Common base for activities that implements BaseView. One lazily built progress dialog backs
 * showLoading and hideLoading, messages appear as short toasts, and navigation goes either through
 * an ARouter path or an explicit Intent. Several methods are aliases: openPage, openRoute and
 * navigate(String) all route by path, and close and closeView both finish the activity.
 */
package core.shared.app.base;

import android.app.*;
import android.content.*;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.norvevex.gaotieshikebiao.*;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Null until the first showLoading, then reused; hideLoading and isLoading both allow for the
     * null case.
     */
    private ProgressDialog loading;

    protected App app() { return (App) getApplication(); }

    @Override
    public void showLoading() {
        // Building the dialog only once means repeated showLoading calls reshow the same dialog
        // rather than stacking new ones.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage(getString(R.string.loading));
        }
        loading.show();
    }

    @Override
    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    public boolean isLoading() { return loading != null && loading.isShowing(); }
    @Override
    public void showMessage(String message) { Toast.makeText(this, message, Toast.LENGTH_SHORT).show(); }
    public void navigate(String path) { ARouter.getInstance().build(path).navigation(this); }
    public void navigate(Class<?> activityClass) { startActivity(new Intent(this, activityClass)); }
    public void openPage(String path) { navigate(path); }
    public void openRoute(String path) { navigate(path); }
    public void close() { finish(); }
    public void closeView() { finish(); }
    public Activity getActivity() { return this; }
    public Context getContext() { return this; }
}
