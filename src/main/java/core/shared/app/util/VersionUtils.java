/*
 * Passes version lookups straight through to AppUtils.getVersionName.
 */
package core.shared.app.util;

import android.content.Context;

public final class VersionUtils {

    public static String getVersionName(Context context) { return AppUtils.getVersionName(context); }
}
