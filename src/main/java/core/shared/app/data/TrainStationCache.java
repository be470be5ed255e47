/*
 * Train station store over the train_station table, keyed by station name. A chosen station is
 * cached as the start or end station according to the STATION_IS_START flag, which defaults to
 * true.
 */
package core.shared.app.data;

import android.content.Context;

import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.enumeration.*;

import core.shared.app.util.CacheUtils;

public class TrainStationCache extends StationStore {
    public TrainStationCache(Context context) {
        super(context, "train_station", "train_stations.json", TrainStation.class);
    }

    public void addStation(String stationName, StationTypeEnum type) { record(stationName, type); }

    public void saveSelectedStation(TrainStation station) {
        CacheUtils.put(CacheUtils.get(CacheKeyEnum.STATION_IS_START, Boolean.class, true)
                ? CacheKeyEnum.START_STATION : CacheKeyEnum.END_STATION, station);
    }
}
