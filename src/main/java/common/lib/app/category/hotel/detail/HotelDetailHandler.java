/*
 * Consumer for hotel details. It puts the HotelInfo into the shared AppModel before calling
 * showHotelInfo, so the display step runs after the model is updated.
 */
package common.lib.app.category.hotel.detail;

import com.melverex.app.category.hotel.detail.HotelDetailPresenter;
import com.melverex.app.pojo.HotelInfo;

import io.reactivex.functions.Consumer;

public class HotelDetailHandler implements Consumer<HotelInfo> {
    private final HotelDetailPresenter presenter;

    public HotelDetailHandler(HotelDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(HotelInfo info) {
        presenter.appModel.setHotelInfo(info);
        presenter.showHotelInfo();
    }
}
