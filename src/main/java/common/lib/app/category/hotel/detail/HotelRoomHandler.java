package common.lib.app.category.hotel.detail;

import com.melverex.app.category.hotel.detail.HotelDetailPresenter;
import com.melverex.app.pojo.HotelPrice;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Keeps the nightly prices of the chosen rate plan and the total, then books the room; a plan with no
 * price left is sold out, so the hotel is loaded again.
 */
public class HotelRoomHandler implements Consumer<List<HotelPrice>> {
    private final HotelDetailPresenter presenter;
    private final String ratePlanId;

    public HotelRoomHandler(HotelDetailPresenter presenter, String ratePlanId) {
        this.presenter = presenter;
        this.ratePlanId = ratePlanId;
    }

    @Override
    public void accept(List<HotelPrice> prices) {
        List<HotelPrice> plan = new ArrayList<>();
        float total = 0;
        for (HotelPrice price : prices) {
            if (ratePlanId.equals(price.getRatePlanId())) {
                plan.add(price);
                total += price.getPrice();
            }
        }
        if (plan.isEmpty()) {
            HotelDetailPresenter.getView(presenter).showToast("该房型已订完，请选择其他房型");
            HotelDetailPresenter.requestHotelDetail(presenter, presenter.getHotelInfo().getHotelDetail().getHotelId());
            return;
        }
        presenter.appModel.setPriceList(plan);
        presenter.appModel.setTotalAmount(total);
        presenter.onBookClick();
    }
}
