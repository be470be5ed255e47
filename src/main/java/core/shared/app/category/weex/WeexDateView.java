/*
 * Declares the Weex date screen: presenter wiring, lifecycle, and access to its WXSDKInstance.
 */
package core.shared.app.category.weex;

import com.taobao.weex.WXSDKInstance;

import core.shared.app.base.BaseView;

public interface WeexDateView extends BaseView {
    void setPresenter(IWeexDatePresenter presenter);
    void init();
    void onDetach();
    WXSDKInstance getWXSDKInstance();
}
