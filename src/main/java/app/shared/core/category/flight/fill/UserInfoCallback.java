/*
 * Stores the fetched user information map in the shared app model held by the order form
 * presenter. Nothing on screen is updated here.
 */
package app.shared.core.category.flight.fill;

import com.melverex.app.category.flight.fill.FillFlightOrderPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class UserInfoCallback implements Consumer<Map<String, Object>> {

    private final FillFlightOrderPresenter presenter;

    public UserInfoCallback(FillFlightOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> userInfo) {
        presenter.appModel.setUserInfo(userInfo);
    }
}
