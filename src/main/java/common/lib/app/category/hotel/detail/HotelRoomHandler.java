/*
 * Consumer for a room's price list. It stores the prices in the shared AppModel, then calls
 * onBookClick, so booking continues only after the list is stored.
 */
package common.lib.app.category.hotel.detail;

import com.melverex.app.category.hotel.detail.HotelDetailPresenter;
import com.melverex.app.pojo.HotelPrice;

import java.util.List;

import io.reactivex.functions.Consumer;

public class HotelRoomHandler implements Consumer<List<HotelPrice>> {
    private final HotelDetailPresenter presenter;

    public HotelRoomHandler(HotelDetailPresenter presenter, String ratePlanId) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<HotelPrice> prices) {
        presenter.appModel.setPriceList(prices);
        presenter.onBookClick();
    }
}
