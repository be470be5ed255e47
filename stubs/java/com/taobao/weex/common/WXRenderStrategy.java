// Stand-in for the Weex render strategy flag (not served); the stand-in renders nothing either way.
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
