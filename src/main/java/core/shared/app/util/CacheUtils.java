/*
 * Stores values as JSON strings in a private SharedPreferences file named "cache", keyed by the
 * CacheKeyEnum constant name. init must run before get or put, because the preferences field is
 * only set there.
 */
package core.shared.app.util;

import android.content.*;

import com.melverex.app.pojo.enumeration.CacheKeyEnum;

import java.io.IOException;

public final class CacheUtils {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    /**
     * Falls back to defaultValue both when the key is absent and when the stored JSON cannot be
     * read as the given type.
     */
    public static <T> T get(CacheKeyEnum key, Class<T> type, T defaultValue) {
        String json = preferences.getString(key.name(), null);
        if (json == null) return defaultValue;
        try {
            return JsonUtils.getInstance().getMapper().readValue(json, type);
        } catch (IOException e) {
            return defaultValue;
        }
    }

    public static void put(CacheKeyEnum key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) editor.remove(key.name());
        else editor.putString(key.name(), JsonUtils.getInstance().toJson(value));
        editor.apply();
    }
}
