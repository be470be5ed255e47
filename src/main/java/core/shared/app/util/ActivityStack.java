/*
 * Keeps an ordered list of live activities through application lifecycle callbacks, adding one on
 * create and removing it on destroy. Callers can then ask whether a screen type is open, or finish
 * every activity above one. attach must run before the list means anything.
 */
package core.shared.app.util;

import android.app.*;
import android.os.Bundle;

import java.util.*;

public final class ActivityStack implements Application.ActivityLifecycleCallbacks {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() { return INSTANCE; }

    /**
     * Clears any earlier entries before registering, so the list starts empty.
     */
    public void attach(Application application) {
        activities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public boolean hasActivity(Class<? extends Activity> type) {
        for (Activity activity : activities) {
            if (type.isInstance(activity)) return true;
        }
        return false;
    }

    /**
     * Walks from the newest activity downwards and finishes each one until it meets one of the
     * given type, which is kept. With no match, every tracked activity is finished. Entries leave
     * the list only later, through onActivityDestroyed.
     */
    public void popTo(Class<? extends Activity> type) {
        for (int i = activities.size() - 1; i >= 0 && !type.isInstance(activities.get(i)); i--) {
            activities.get(i).finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) { activities.add(activity); }
    @Override
    public void onActivityDestroyed(Activity activity) { activities.remove(activity); }
    @Override
    public void onActivityStarted(Activity activity) { }
    @Override
    public void onActivityResumed(Activity activity) { }
    @Override
    public void onActivityPaused(Activity activity) { }
    @Override
    public void onActivityStopped(Activity activity) { }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
}
