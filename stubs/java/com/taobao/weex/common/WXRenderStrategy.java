// Stand-in for the Weex render strategy flag (not served).
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC
}
