package core.shared.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {

    /** The installed versionName, "" when unknown. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
