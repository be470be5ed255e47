package core.shared.app.util;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;

/** Start-up work run once from the splash screen. */
public final class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    private boolean initialized;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        if (initialized) return;
        initialized = true;
        Logger.addLogAdapter(new AndroidLogAdapter());
        Unicorn.init("gaotieshikebiao");
    }
}
