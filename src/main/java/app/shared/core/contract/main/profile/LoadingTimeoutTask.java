/*
 * Runnable that, like its parent, only resets the profile presenter's counters when run.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;

public class LoadingTimeoutTask extends ResetCountersTask {
    public LoadingTimeoutTask(MainProfilePresenter presenter) {
        super(presenter);
    }
}
