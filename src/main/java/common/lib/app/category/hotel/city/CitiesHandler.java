/*
 * Consumer for loaded hotel cities. It saves them into the presenter's StationStore first, then
 * calls loadStations, so loading runs only after the save.
 */
package common.lib.app.category.hotel.city;

import com.melverex.app.category.hotel.city.CityPresenter;
import com.melverex.app.pojo.HotelCity;

import java.util.List;

import io.reactivex.functions.Consumer;

public class CitiesHandler implements Consumer<List<HotelCity>> {
    private final CityPresenter presenter;

    public CitiesHandler(CityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(List<HotelCity> cities) {
        presenter.getStationStore().saveStations(cities);
        presenter.loadStations();
    }
}
