/*
 * Methods callable from Weex page scripts. Each one finds the WeexPresenter through the SDK
 * instance's context, which therefore has to be a WeexDateActivity. Calls are forwarded for train
 * search, order submit and service choice, and a script-supplied train map becomes the model's
 * selected train.
 */
package com.melverex.app.category.weex;

import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.TrainItem;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

import core.shared.app.util.JsonUtils;

public class WeexAppModule extends WXModule {

    /**
     * Throws ClassCastException if the instance's context is any other activity.
     */
    private WeexPresenter presenter() {
        return ((WeexDateActivity) mWXSDKInstance.getContext()).weexPresenter;
    }

    @JSMethod
    public void searchTrains(String date, String fromStationCode, String toStationCode, String purposeCodes) {
        presenter().searchTrains(date, fromStationCode, toStationCode, purposeCodes);
    }

    @JSMethod
    public void selectTrain(Map<String, Object> train) {
        // Converts the script's map into a TrainItem with the shared mapper's convertValue and
        // stores it in the app model.
        presenter().getAppModel().setSelectedTrain(JsonUtils.getInstance().getMapper().convertValue(train, TrainItem.class));
    }

    @JSMethod
    public void submitOrder() {
        presenter().submitOrder();
    }

    @JSMethod
    public void selectService(String serviceType) {
        // Enum valueOf needs an exact constant name: any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        presenter().selectService(ServiceTypeEnum.valueOf(serviceType));
    }
}
