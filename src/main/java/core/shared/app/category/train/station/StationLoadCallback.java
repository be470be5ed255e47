/*
 * Consumer for a freshly fetched station list. It first replaces the stored full list through the
 * presenter's StationStore, then asks the presenter to load stations, and hides the loading
 * indicator last.
 */
package core.shared.app.category.train.station;

import com.melverex.app.category.train.station.StationPresenter;
import com.melverex.app.pojo.TrainStation;

import java.util.List;

import io.reactivex.functions.Consumer;

public class StationLoadCallback implements Consumer<List<TrainStation>> {
    private final StationPresenter presenter;

    public StationLoadCallback(StationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<TrainStation> stations) {
        presenter.getStationStore().saveStations(stations);
        presenter.loadStations();
        presenter.view.hideLoading();
    }
}
