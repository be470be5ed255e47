// Stand-in for the NetEase Qiyu customer-service SDK (not served): it keeps the user info it is given
// and opens a plain screen with the title asked for. No chat, no network.
package com.qiyukf.unicorn.api;

import android.content.*;

import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

public class Unicorn {
    private static boolean available;
    private static YSFUserInfo userInfo;

    public static void init(String appKey) {
        available = true;
    }

    public static boolean isServiceAvailable() {
        return available;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static YSFUserInfo getUserInfo() {
        return userInfo;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        context.startActivity(new Intent(context, ServiceMessageActivity.class).putExtra(ServiceMessageActivity.TITLE, title));
    }
}
