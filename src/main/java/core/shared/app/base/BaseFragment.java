/*
 * Base for fragments that forwards BaseView's loading and message calls, and path navigation, to
 * the hosting activity. host() casts that activity to BaseActivity, so the host must be one, and
 * getActivity() must be non-null, which holds only while the fragment is attached.
 */
package core.shared.app.base;

import android.support.v4.app.Fragment;

import com.norvevex.gaotieshikebiao.App;

public abstract class BaseFragment extends Fragment implements BaseView {

    protected App app() { return (App) getActivity().getApplication(); }
    protected BaseActivity host() { return (BaseActivity) getActivity(); }
    @Override
    public void showLoading() { host().showLoading(); }
    @Override
    public void hideLoading() { host().hideLoading(); }
    @Override
    public void showMessage(String message) { host().showMessage(message); }
    public void navigate(String path) { host().navigate(path); }
}
