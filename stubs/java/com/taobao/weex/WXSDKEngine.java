// Stand-in for the Weex engine (not served): keeps the module classes registered by name.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.*;

public class WXSDKEngine {
    static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    public static void registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        modules.put(moduleName, moduleClass);
    }
}
