package core.shared.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverex.app.pojo.enumeration.CacheKeyEnum;

import java.io.IOException;

/** Small persistent values: each key holds its value as JSON in SharedPreferences. */
public final class CacheUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    /** The stored value, or defaultValue when there is none (or it no longer reads as type). */
    public static <T> T get(CacheKeyEnum key, Class<T> type, T defaultValue) {
        String json = preferences.getString(key.name(), null);
        if (json == null) return defaultValue;
        try {
            return JsonUtils.getInstance().getMapper().readValue(json, type);
        } catch (IOException e) {
            return defaultValue;
        }
    }

    /** Stores value; null removes the key. */
    public static void put(CacheKeyEnum key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) editor.remove(key.name());
        else editor.putString(key.name(), JsonUtils.getInstance().toJson(value));
        editor.apply();
    }
}
