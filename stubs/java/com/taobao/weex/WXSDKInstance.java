// Stand-in for the Weex page instance (not served): renders nothing, keeps the page URL and the last global event.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.*;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    public String bundleUrl, lastEvent;
    public Map<String, Object> lastEventParams;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Options, init data and strategy are ignored here, whereas real Weex loads and renders the
     * bundle with them.
     */
    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        bundleUrl = url;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        lastEvent = eventName;
        lastEventParams = params;
    }

    public WXModule getModule(String name) throws ReflectiveOperationException {
        WXModule module = WXSDKEngine.modules.get(name).getConstructor().newInstance();
        module.mWXSDKInstance = this;
        return module;
    }
}
