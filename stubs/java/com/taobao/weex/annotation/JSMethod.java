// Stand-in for the Weex annotation (not served) marking a module method a page may call.
package com.taobao.weex.annotation;

public @interface JSMethod {
}
