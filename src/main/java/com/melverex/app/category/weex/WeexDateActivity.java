/*
 * Activity hosting a Weex page under a date bar, driven by two presenters that share the app
 * model. onCreate relies on each presenter's constructor calling back setPresenter, because the
 * fields are used on the next lines. Only the date presenter is started here. init renders the
 * page from the intent URL, seeded with the date presenter's train query JSON. The previous-day
 * and next-day buttons shift the date, redraw the label and refresh the train data. fireEvent
 * forwards global events to the page, and WeexAppModule reaches weexPresenter directly.
 */
package com.melverex.app.category.weex;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.norvevex.gaotieshikebiao.*;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.*;

import core.shared.app.base.BaseActivity;
import core.shared.app.category.weex.*;
import core.shared.app.util.DateUtils;

@Route(path = "/train/weexDate")
public class WeexDateActivity extends BaseActivity implements WeexDateView, WeexView {
    WeexDatePresenter datePresenter;
    /**
     * Package-private so WeexAppModule can read it.
     */
    WeexPresenter weexPresenter;
    WXSDKInstance instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_date);
        App app = app();
        // The constructor's result is discarded; datePresenter is filled only through
        // setPresenter.
        new WeexDatePresenter(this);
        datePresenter.appModel = app.appModel;
        // Falls back to -1 when the intent carries no page type.
        datePresenter.setQueryType(getIntent().getIntExtra("weex_page_type", -1));
        new WeexPresenter(this);
        weexPresenter.appModel = app.appModel;
        weexPresenter.adminService = app.adminService;
        weexPresenter.railwayService = app.railwayService;
        weexPresenter.orderService = app.orderService;
        // Only the date presenter is started; weexPresenter gets no start call in this class.
        datePresenter.start();
    }

    /**
     * Overloads are told apart by parameter type, and each one downcasts to the concrete
     * presenter.
     */
    @Override
    public void setPresenter(IWeexDatePresenter presenter) {
        datePresenter = (WeexDatePresenter) presenter;
    }

    @Override
    public void setPresenter(IWeexPresenter presenter) {
        weexPresenter = (WeexPresenter) presenter;
    }

    @Override
    public void init() {
        String pageName = getIntent().getStringExtra("weex_page_name");
        setTitle(pageName);
        findViewById(R.id.weex_previous_day).setOnClickListener(v -> {
            datePresenter.previousDay();
            // The label is redrawn before the refresh, so it shows the new day at once.
            showDate();
            datePresenter.refreshTrainData();
        });
        findViewById(R.id.weex_next_day).setOnClickListener(v -> {
            datePresenter.nextDay();
            showDate();
            datePresenter.refreshTrainData();
        });
        instance = new WXSDKInstance(this);
        String url = getIntent().getStringExtra("weex_url");
        // Renders the named page from the URL asynchronously, with no options and the date
        // presenter's query JSON as initial data.
        instance.renderByUrl(pageName, url, null, datePresenter.buildTrainQueryJson(), WXRenderStrategy.APPEND_ASYNC);
        showDate();
    }

    /**
     * Shows the formatted date followed by the week text for Calendar's DAY_OF_WEEK value, where 1
     * is Sunday and 7 is Saturday.
     */
    private void showDate() {
        Calendar day = datePresenter.getCalendar();
        ((TextView) findViewById(R.id.weex_date)).setText(DateUtils.format(day) + " " + DateUtils.getWeekText(day.get(Calendar.DAY_OF_WEEK)));
    }

    @Override
    public WXSDKInstance getWXSDKInstance() {
        return instance;
    }

    @Override
    public void fireEvent(String event, Map<String, Object> params) {
        instance.fireGlobalEventCallback(event, params);
    }

    @Override
    public void onDetach() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached before the activity's own teardown.
        datePresenter.detach();
        weexPresenter.detach();
        super.onDestroy();
    }
}
