/*
 * Declares the airport picker view: binding, setup, switching between list and empty states, and
 * showing a station list.
 */
package e.i.a.b.b.a;

import com.melverex.app.pojo.Station;

import java.util.List;

import core.shared.app.base.BaseView;

public interface AirportView extends BaseView {
    void attach(AirportPresenterContract presenter);
    void init();
    void showList();
    void showEmpty();
    void showStations(List<Station> stations, boolean force);
}
