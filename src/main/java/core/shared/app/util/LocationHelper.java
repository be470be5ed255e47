/*
 * Feeds the device position into AppModel. start registers this listener with every enabled
 * provider on the main looper and then pushes the freshest cached fix at once; later updates
 * arrive through onLocationChanged. init must run before start or locate, since it supplies the
 * LocationManager and the model and resets both flags. locating is true while a fix is awaited and
 * is cleared by a location or a SecurityException.
 */
package core.shared.app.util;

import android.content.Context;
import android.location.*;
import android.os.Looper;

import com.melverex.app.pojo.LocationInfo;

import java.util.*;

import core.shared.app.model.AppModel;

public final class LocationHelper implements LocationListener {
    private static final LocationHelper INSTANCE = new LocationHelper();
    private LocationManager manager;
    private AppModel appModel;
    private boolean started, locating;

    public static void init(Context context, AppModel appModel) {
        INSTANCE.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        INSTANCE.appModel = appModel;
        INSTANCE.started = false;
        INSTANCE.locating = false;
    }

    public static LocationHelper getInstance() { return INSTANCE; }

    public void start() {
        // Runs once per init; any later call to start is ignored.
        if (started) return;
        started = true;
        try {
            for (String provider : manager.getProviders(true)) {
                // Updates come at most every 60000 ms and only after 100 m of movement. locating
                // stays false if no provider is enabled.
                manager.requestLocationUpdates(provider, 60000L, 100f, this, Looper.getMainLooper());
                locating = true;
            }
            locate();
        } catch (SecurityException e) {
            locating = false;
        }
    }

    public boolean isLocating() { return locating; }

    public void locate() {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
        } catch (SecurityException e) {
            locating = false;
        }
        if (best != null) onLocationChanged(best);
    }

    @Override
    public void onLocationChanged(Location location) {
        locating = false;
        Map<String, Object> fields = new HashMap<>();
        fields.put("latitude", location.getLatitude());
        fields.put("longitude", location.getLongitude());
        appModel.setLocation(JsonUtils.getInstance().getMapper().convertValue(fields, LocationInfo.class));
    }
}
