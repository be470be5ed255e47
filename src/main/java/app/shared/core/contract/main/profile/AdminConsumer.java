/*
 * Stores the fetched admin information in the shared app model held by the profile presenter. It
 * neither hides loading nor redraws the view.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.category.main.profile.MainProfilePresenter;
import com.melverex.app.pojo.AllInformation;

import io.reactivex.functions.Consumer;

public class AdminConsumer implements Consumer<AllInformation> {
    private final MainProfilePresenter presenter;

    public AdminConsumer(MainProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(AllInformation info) {
        presenter.appModel.setAdminInfo(info);
    }
}
