/*
 * City picker view contract. showStations takes a no-result flag with the list, alongside separate
 * show and hide no-result calls and a filter-finished hook.
 */
package common.lib.app.category.hotel.city;

import com.melverex.app.pojo.Station;

import java.util.List;

import core.shared.app.base.BaseView;

public interface CityView extends BaseView {
    void setPresenter(CityPresenterContract presenter);
    void init();
    void resetView();
    void showNoResult();
    void hideNoResult();
    void showStations(List<Station> stations, boolean isNoResult);
    void finishFilter();
}
