/*
 * Handles loaded HotelFilterInfo by storing it in the presenter's app model and then passing the
 * same object to the presenter's view for display.
 */
package core.shared.app.module.hotel.query;

import com.melverex.app.category.hotel.query.HotelQueryPresenter;
import com.melverex.app.pojo.HotelFilterInfo;

import io.reactivex.functions.Consumer;

public class HotelInfoListener implements Consumer<HotelFilterInfo> {
    private final HotelQueryPresenter presenter;

    public HotelInfoListener(HotelQueryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(HotelFilterInfo info) {
        presenter.appModel.setHotels(info);
        presenter.view.showHotels(info);
    }
}
