package core.shared.app.data;

import com.melverex.app.pojo.Airport;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import java.util.List;

/** The airport picker's store. */
public interface StationRepository {

    void recordStation(int airportId, StationTypeEnum type);

    void saveStation(Airport airport);

    List<Station> getStations(StationTypeEnum type);
}
