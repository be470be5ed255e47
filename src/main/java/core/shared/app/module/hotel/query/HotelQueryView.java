package core.shared.app.module.hotel.query;

import com.melverex.app.pojo.HotelDetail;
import com.melverex.app.pojo.HotelFilterInfo;

import java.util.List;

import core.shared.app.base.BaseView;

public interface HotelQueryView extends BaseView {
    void setPresenter(HotelQueryContract presenter);

    void init();

    /** Loads the list again from its first page. */
    void refresh();

    void finish();

    /** The star and price choices of the filter. */
    void showHotels(HotelFilterInfo info);

    /** One result page: the first replaces the list, later ones are appended. */
    void showHotelPage(List<HotelDetail> hotels);

    void showSearchResult(List<HotelDetail> hotels);
}
