/*
 * Declares the train station picker's presenter: refreshing and filtering stations, reaching its
 * StationStore, start and detach, and handling a chosen station.
 */
package core.shared.app.category.train.station;

import com.melverex.app.pojo.TrainStation;

import core.shared.app.data.StationStore;

public interface IStationPresenter {
    void refresh();
    StationStore getStationStore();
    void start();
    void detach();
    void onStationClicked(TrainStation station);
    void filterStations(String searchQuery);
    void selectStation(TrainStation trainStation);
}
