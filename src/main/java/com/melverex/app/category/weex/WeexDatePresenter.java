/*
 * Supplies a Weex date page with the current train query and pushes that query back when the page
 * leaves. buildTrainQueryJson gathers the stations, date, high-speed-only flag and optional
 * log-device values from appModel into a TrainQueryParam and serialises it to JSON. detach
 * detaches the view, then refreshTrainData fires a global "refreshTrainData" event carrying that
 * JSON. The event fires only when queryType matches the TRAIN page type.
 */
package com.melverex.app.category.weex;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.TrainQueryParam;
import com.melverex.app.pojo.enumeration.PageTypeEnum;
import com.melverex.app.pojo.pojo12306.LogDevice;
import com.taobao.weex.WXSDKInstance;

import core.shared.app.model.AppModel;
import core.shared.app.category.weex.IWeexDatePresenter;
import core.shared.app.category.weex.WeexDateView;
import core.shared.app.service.OrderService;
import core.shared.app.service.RailwayService;
import core.shared.app.util.JsonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WeexDatePresenter implements IWeexDatePresenter {
    public final WeexDateView view;
    public int queryType;
    public AppModel appModel;
    public RailwayService railwayService;
    public OrderService orderService;

    public WeexDatePresenter(@NonNull WeexDateView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public String buildTrainQueryJson() {
        TrainQueryParam trainQueryParam = new TrainQueryParam();
        // Both the from and to stations must be set in the model before this runs. Nothing here
        // checks them.
        trainQueryParam.setFromStationCode(appModel.getFromStation().getStationCode());
        trainQueryParam.setToStationCode(appModel.getToStation().getStationCode());
        trainQueryParam.setFromStationName(appModel.getFromStation().getStationName());
        trainQueryParam.setToStationName(appModel.getToStation().getStationName());
        trainQueryParam.setDate(appModel.getTrainDate());
        trainQueryParam.setOnlyHsr(appModel.isOnlyHsr());
        LogDevice logDevice = appModel.getLogDevice();
        // Without a log device, exp and dfp keep TrainQueryParam's defaults.
        if (logDevice != null) {
            trainQueryParam.setExp(logDevice.getExp());
            trainQueryParam.setDfp(logDevice.getDfp());
        }
        return JsonUtils.getInstance().toJson(trainQueryParam);
    }

    @Override
    public void detach() {
        // This runs after onDetach, so the view's WXSDKInstance must still be reachable at this
        // point.
        view.onDetach();
        refreshTrainData();
    }

    public Calendar getCalendar() {
        return appModel.getCalendar();
    }

    public void nextDay() {
        Calendar calendar = getCalendar();
        // Both day steps pass the model's calendar to addDays, with +1 here and -1 in previousDay.
        appModel.addDays(calendar, 1);
    }

    public void previousDay() {
        Calendar calendar = getCalendar();
        appModel.addDays(calendar, -1);
    }

    public void refreshTrainData() {
        WXSDKInstance mWXSDKInstance = view.getWXSDKInstance();
        // queryType is compared with the enum's ordinal, so it must be set to
        // PageTypeEnum.TRAIN.ordinal() for the event to fire. Any other value sends nothing.
        if (queryType == PageTypeEnum.TRAIN.ordinal()) {
            Map<String, Object> param = new HashMap<>();
            param.put("trainQueryParam", buildTrainQueryJson());
            mWXSDKInstance.fireGlobalEventCallback("refreshTrainData", param);
        }
    }

    @Override
    public AppModel getAppModel() {
        return appModel;
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

}
