package com.melverex.app.category.weex;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.Calendar;
import java.util.Map;

import core.shared.app.base.BaseActivity;
import core.shared.app.category.weex.IWeexDatePresenter;
import core.shared.app.category.weex.IWeexPresenter;
import core.shared.app.category.weex.WeexDateView;
import core.shared.app.category.weex.WeexView;
import core.shared.app.util.DateUtils;

/**
 * Hosts a Weex page (the train list) under a date bar whose previous/next day move the travel date. The page
 * reaches the app through WeexAppModule, which calls this screen's presenters.
 */
@Route(path = "/train/weexDate")
public class WeexDateActivity extends BaseActivity implements WeexDateView, WeexView {

    WeexDatePresenter datePresenter;
    WeexPresenter weexPresenter;
    WXSDKInstance instance;
    private TextView date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_date);
        App app = app();
        // Each presenter registers itself through setPresenter.
        new WeexDatePresenter(this);
        datePresenter.appModel = app.appModel;
        datePresenter.railwayService = app.railwayService;
        datePresenter.orderService = app.orderService;
        datePresenter.setQueryType(getIntent().getIntExtra("weex_page_type", -1));
        new WeexPresenter(this);
        weexPresenter.appModel = app.appModel;
        weexPresenter.adminService = app.adminService;
        weexPresenter.railwayService = app.railwayService;
        weexPresenter.orderService = app.orderService;
        // Both presenters' start() is this view's init(): one call sets the screen up.
        datePresenter.start();
    }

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
        date = findViewById(R.id.weex_date);
        findViewById(R.id.weex_previous_day).setOnClickListener(v -> {
            datePresenter.previousDay();
            onDateChanged();
        });
        findViewById(R.id.weex_next_day).setOnClickListener(v -> {
            datePresenter.nextDay();
            onDateChanged();
        });
        date.setOnClickListener(v -> ARouter.getInstance().build("/other/calendar").withInt("calendar_mark", 1).navigation(this));
        showDate();
        instance = new WXSDKInstance(this);
        instance.renderByUrl(pageName, getIntent().getStringExtra("weex_url"), null, datePresenter.buildTrainQueryJson(),
                WXRenderStrategy.APPEND_ASYNC);
    }

    private void showDate() {
        Calendar day = datePresenter.getCalendar();
        date.setText(DateUtils.format(day, "MM月dd日") + " " + DateUtils.getWeekText(day.get(Calendar.DAY_OF_WEEK)));
        // No travel before today.
        findViewById(R.id.weex_previous_day).setEnabled(DateUtils.daysBetween(Calendar.getInstance(), day) > 0);
    }

    private void onDateChanged() {
        showDate();
        datePresenter.refreshTrainData();
    }

    /** Back from the calendar (or a page opened from here): the page gets the date as it is now. */
    @Override
    protected void onRestart() {
        super.onRestart();
        onDateChanged();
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
        datePresenter.detach();
        weexPresenter.detach();
        instance.onActivityDestroy();
        super.onDestroy();
    }
}
