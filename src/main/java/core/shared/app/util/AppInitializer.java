/*
 * Runs third-party setup: it adds an Android log adapter to Logger, initialises the Unicorn SDK
 * and registers WeexAppModule with Weex under the name "app".
 */
package core.shared.app.util;

import com.melverex.app.category.weex.WeexAppModule;
import com.orhanobut.logger.*;
import com.qiyukf.unicorn.api.Unicorn;
import com.taobao.weex.WXSDKEngine;

public final class AppInitializer {
    public static AppInitializer getInstance() {
        return new AppInitializer();
    }

    public void initialize() {
        Logger.addLogAdapter(new AndroidLogAdapter());
        Unicorn.init("gaotieshikebiao");
        WXSDKEngine.registerModule("app", WeexAppModule.class);
    }
}
