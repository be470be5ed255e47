/*
 * Display side of the hotel query screen. It gets its HotelQueryContract through setPresenter and
 * receives filter info, paged results and keyword search results through separate methods.
 */
package core.shared.app.module.hotel.query;

import com.melverex.app.pojo.*;

import java.util.List;

import core.shared.app.base.BaseView;

public interface HotelQueryView extends BaseView {
    void setPresenter(HotelQueryContract presenter);
    void init();
    void refresh();
    void finish();
    void showHotels(HotelFilterInfo info);
    void showHotelPage(List<HotelDetail> hotels);
    void showSearchResult(List<HotelDetail> hotels);
}
