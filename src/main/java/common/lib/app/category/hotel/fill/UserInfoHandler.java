/*
 * Consumer for user info. It saves the map into the shared AppModel, then passes the same map to
 * the view's showUserInfo.
 */
package common.lib.app.category.hotel.fill;

import com.melverex.app.category.hotel.fill.FillHotelOrderPresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class UserInfoHandler implements Consumer<Map<String, Object>> {
    private final FillHotelOrderPresenter presenter;

    public UserInfoHandler(FillHotelOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> userInfo) {
        presenter.appModel.setUserInfo(userInfo);
        presenter.view.showUserInfo(userInfo);
    }
}
