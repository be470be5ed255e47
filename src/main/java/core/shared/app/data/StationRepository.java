/*
 * Airport-facing storage contract: recording an airport id under a type, saving the selected
 * airport, and listing stations by type.
 */
package core.shared.app.data;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import java.util.List;

public interface StationRepository {

    void recordStation(int airportId, StationTypeEnum type);

    void saveStation(Airport airport);

    List<Station> getStations(StationTypeEnum type);
}
