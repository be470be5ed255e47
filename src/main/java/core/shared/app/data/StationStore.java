/*
 * SQLite-backed station storage shared by train stations, airports and hotel cities. Every
 * subclass opens the same stations.db and works on its own table. Each row holds a type tag, a
 * lookup key and the station serialized as JSON. ALL_LIST rows hold the full list, loaded from a
 * bundled JSON asset or from a fetched list, and other types such as RECORD copy rows out of
 * ALL_LIST by key.
 */
package core.shared.app.data;

import android.content.Context;
import android.database.*;
import android.database.sqlite.*;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import java.io.*;
import java.util.*;

import core.shared.app.util.JsonUtils;

public abstract class StationStore extends SQLiteOpenHelper {
    /**
     * All three tables are created whichever store opens stations.db first, because the stores
     * share that file and its version 1, so each later store still finds its table.
     */
    private static final String[] TABLES = {"train_station", "airport", "hotel_city"};
    private final Context context;
    private final String table;
    private final String asset;
    private final Class<? extends Station> type;

    protected StationStore(Context context, String table, String asset, Class<? extends Station> type) {
        super(context, "stations.db", null, 1);
        this.context = context;
        this.table = table;
        this.asset = asset;
        this.type = type;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String name : TABLES)
            db.execSQL("CREATE TABLE " + name + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, key TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    /**
     * Counts the rows of this store's table whose type column holds the enum's name, such as
     * ALL_LIST or RECORD.
     */
    public int getCount(StationTypeEnum type) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "type = ?", new String[]{type.name()});
    }

    /**
     * Parses the asset as a JSON array of this store's station class and replaces the full list
     * with it. Jackson's parse errors are IOExceptions, so a missing asset and a malformed one
     * both return false.
     */
    public boolean importData() {
        ObjectMapper mapper = JsonUtils.getInstance().getMapper();
        try (InputStream in = context.getAssets().open(asset)) {
            saveStations(mapper.readValue(in, mapper.getTypeFactory().constructCollectionType(List.class, type)));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void saveStations(List<? extends Station> stations) {
        SQLiteDatabase db = getWritableDatabase();
        // Only ALL_LIST rows are cleared, so RECORD history rows survive a reload.
        db.delete(table, "type = ?", new String[]{StationTypeEnum.ALL_LIST.name()});
        for (Station station : stations)
            db.execSQL("INSERT INTO " + table + " (type, key, data) VALUES (?, ?, ?)",
                    new Object[]{StationTypeEnum.ALL_LIST.name(), keyOf(station), JsonUtils.getInstance().toJson(station)});
    }

    public List<Station> getStations(StationTypeEnum type) {
        List<Station> stations = new ArrayList<>();
        // RECORD rows come back newest first by descending _id; every other type keeps insertion
        // order.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"data"}, "type = ?", new String[]{type.name()},
                null, null, type == StationTypeEnum.RECORD ? "_id DESC" : "_id")) {
            while (cursor.moveToNext()) stations.add(JsonUtils.getInstance().getMapper().readValue(cursor.getString(0), this.type));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return stations;
    }

    /**
     * Deleting first keeps one row per key and type, and moves a re-recorded key to the newest
     * _id. The new row copies the data of the ALL_LIST row with that key; if no such row exists,
     * nothing is inserted and the old record is still gone.
     */
    protected void record(String key, StationTypeEnum type) {
        remove(key, type);
        getWritableDatabase().execSQL("INSERT INTO " + table + " (type, key, data) SELECT ?, key, data FROM " + table
                + " WHERE type = ? AND key = ? LIMIT 1", new Object[]{type.name(), StationTypeEnum.ALL_LIST.name(), key});
    }

    protected void remove(String key, StationTypeEnum type) {
        getWritableDatabase().delete(table, "type = ? AND key = ?", new String[]{type.name(), key});
    }

    protected String keyOf(Station station) { return station.getStationName(); }
}
