// Stand-in for the Weex renderer's page instance (the real SDK renders a JS bundle with a native JS engine
// and is not served). It renders nothing; it keeps the page URL it was asked to render and the last global
// event fired to the page, and binds the app's registered modules to itself as the JS bridge would.
package com.taobao.weex;

import android.content.Context;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private String bundleUrl;
    private String lastEvent;
    private Map<String, Object> lastEventParams;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
            WXRenderStrategy flag) {
        bundleUrl = url;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        lastEvent = eventName;
        lastEventParams = params;
    }

    public String getLastGlobalEvent() {
        return lastEvent;
    }

    public Map<String, Object> getLastGlobalEventParams() {
        return lastEventParams;
    }

    /** What the page's require('@weex-module/name') reaches: a new instance of the registered class, bound to this page. */
    public WXModule getModule(String name) throws ReflectiveOperationException {
        WXModule module = WXSDKEngine.modules.get(name).getConstructor().newInstance();
        module.mWXSDKInstance = this;
        return module;
    }

    public void onActivityDestroy() {
    }
}
