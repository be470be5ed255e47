/*
 * Declares the station picker screen: presenter wiring, init and detach, an empty placeholder to
 * show or hide, and a station list flagged as full or filtered.
 */
package core.shared.app.category.train.station;

import com.melverex.app.pojo.Station;

import java.util.List;

import core.shared.app.base.BaseView;

public interface StationView extends BaseView {
    void setPresenter(IStationPresenter presenter);
    void init();
    void onDetach();
    void showEmptyView();
    void hideEmptyView();
    void showStations(List<Station> stations, boolean isFilter);
    void onStationsFiltered();
}
