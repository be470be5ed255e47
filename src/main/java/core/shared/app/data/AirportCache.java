/*
 * Airport store over the shared database's airport table. Rows are keyed by numeric airport id,
 * and a picked airport is cached in the start or end slot according to the AIRPORT_IS_START flag.
 */
package core.shared.app.data;

import android.content.Context;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.*;

import core.shared.app.util.CacheUtils;

public class AirportCache extends StationStore implements StationRepository {
    public AirportCache(Context context) { super(context, "airport", "airports.json", Airport.class); }

    @Override
    public void recordStation(int airportId, StationTypeEnum type) { record(String.valueOf(airportId), type); }

    @Override
    public void saveStation(Airport airport) {
        // The flag defaults to true, so with no flag cached the airport becomes the start airport.
        CacheUtils.put(CacheUtils.get(CacheKeyEnum.AIRPORT_IS_START, Boolean.class, true)
                ? CacheKeyEnum.START_AIRPORT : CacheKeyEnum.END_AIRPORT, airport);
    }

    public void removeRecord(Airport airport) { remove(keyOf(airport), StationTypeEnum.RECORD); }

    /**
     * Casts to Airport, so only Airport instances may be saved or recorded through this store.
     */
    @Override
    protected String keyOf(Station station) { return String.valueOf(((Airport) station).getId()); }
}
