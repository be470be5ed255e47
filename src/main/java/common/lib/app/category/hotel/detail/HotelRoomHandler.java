package common.lib.app.category.hotel.detail;

import com.melverex.app.category.hotel.detail.HotelDetailPresenter;
import com.melverex.app.pojo.HotelPrice;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Keeps the chosen rate plan's nightly prices and total, then books; a plan with no price left is sold out. */
public class HotelRoomHandler implements Consumer<List<HotelPrice>> {
    private final HotelDetailPresenter presenter;

    public HotelRoomHandler(HotelDetailPresenter presenter, String ratePlanId) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<HotelPrice> prices) {
        if (prices.isEmpty()) {
            HotelDetailPresenter.getView(presenter).showToast("该房型已订完，请选择其他房型");
            HotelDetailPresenter.requestHotelDetail(presenter, presenter.getHotelInfo().getHotelDetail().getHotelId());
            return;
        }
        float total = 0;
        for (HotelPrice price : prices) total += price.getPrice();
        presenter.appModel.setPriceList(prices);
        presenter.appModel.setTotalAmount(total);
        presenter.onBookClick();
    }
}
