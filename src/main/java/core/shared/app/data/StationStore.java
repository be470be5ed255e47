package core.shared.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import core.shared.app.util.JsonUtils;

/**
 * One kind of station in the shared database stations.db: its table holds the full list (type ALL_LIST,
 * imported from a bundled asset) and the picking history (type RECORD), each row the station as JSON under a key.
 */
public abstract class StationStore extends SQLiteOpenHelper {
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
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int getCount(StationTypeEnum type) {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table, "type = ?", new String[]{type.name()});
    }

    /** Replaces the full list with the bundled asset; false when the asset cannot be read. */
    public boolean importData() {
        ObjectMapper mapper = JsonUtils.getInstance().getMapper();
        try (InputStream in = context.getAssets().open(asset)) {
            saveStations(mapper.readValue(in, mapper.getTypeFactory().constructCollectionType(List.class, type)));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Replaces the full list (ALL_LIST rows); the history stays. */
    public void saveStations(List<? extends Station> stations) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, "type = ?", new String[]{StationTypeEnum.ALL_LIST.name()});
            for (Station station : stations) {
                ContentValues values = new ContentValues();
                values.put("type", StationTypeEnum.ALL_LIST.name());
                values.put("key", keyOf(station));
                values.put("data", JsonUtils.getInstance().toJson(station));
                db.insert(table, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** ALL_LIST in stored order, RECORD newest first. */
    public List<Station> getStations(StationTypeEnum type) {
        List<Station> stations = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"data"}, "type = ?", new String[]{type.name()},
                null, null, type == StationTypeEnum.RECORD ? "_id DESC" : "_id")) {
            while (cursor.moveToNext()) stations.add(JsonUtils.getInstance().getMapper().readValue(cursor.getString(0), this.type));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return stations;
    }

    /** Copies the listed station with this key into a row of type (RECORD: the history), replacing an earlier such row. */
    protected void record(String key, StationTypeEnum type) {
        remove(key, type);
        getWritableDatabase().execSQL("INSERT INTO " + table + " (type, key, data) SELECT ?, key, data FROM " + table
                + " WHERE type = ? AND key = ? LIMIT 1", new Object[]{type.name(), StationTypeEnum.ALL_LIST.name(), key});
    }

    protected void remove(String key, StationTypeEnum type) {
        getWritableDatabase().delete(table, "type = ? AND key = ?", new String[]{type.name(), key});
    }

    /** The key a station is recorded under: its name. */
    protected String keyOf(Station station) {
        return station.getStationName();
    }
}
