/*
 * Receives one page of hotel details and hands the list unchanged to the presenter's view. It
 * keeps no state besides the presenter reference it was built with.
 */
package core.shared.app.module.hotel.query;

import com.melverex.app.category.hotel.query.HotelQueryPresenter;
import com.melverex.app.pojo.HotelDetail;

import java.util.List;

import io.reactivex.functions.Consumer;

public class HotelPageListener implements Consumer<List<HotelDetail>> {
    private final HotelQueryPresenter presenter;

    public HotelPageListener(HotelQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<HotelDetail> hotels) {
        presenter.view.showHotelPage(hotels);
    }
}
