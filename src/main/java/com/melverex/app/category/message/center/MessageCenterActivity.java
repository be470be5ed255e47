/*
 * Shows the message list in a pull-to-refresh list and opens a message's page when a row is
 * tapped. onCreate builds the presenter, gives it the admin service and app model, then starts it.
 * The presenter then talks back through setPresenter, init, setMessages, startRefreshing and
 * refreshView. Tapping a row passes that row's title and jumpUrl to the /message/detail route,
 * whose screen reads them back as the title and jump_url extras.
 */
package com.melverex.app.category.message.center;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import app.shared.core.contract.message.center.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/message/center")
public class MessageCenterActivity extends BaseActivity implements MessageView, SwipeRefreshLayout.OnRefreshListener {

    MessagePresenter presenter;
    SwipeRefreshLayout refreshLayout;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter starts because init and the later callbacks look
        // up views by id.
        setContentView(R.layout.activity_message_center);
        MessageCenterPresenter p = new MessageCenterPresenter(this);
        p.adminService = app().adminService;
        p.appModel = app().appModel;
        p.start();
    }

    @Override
    public void setPresenter(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.message_center_refresh);
        refreshLayout.setOnRefreshListener(this);
        listView = findViewById(R.id.message_center_list);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows are the same maps handed to setMessages, so the cast holds. A row without a
            // title or jumpUrl sends a null extra.
            Map<?, ?> message = (Map<?, ?>) parent.getItemAtPosition(position);
            ARouter.getInstance().build("/message/detail").withString("title", (String) message.get("title"))
                    .withString("jump_url", (String) message.get("jumpUrl")).navigation(this);
        });
        presenter.showMessages();
    }

    @Override
    public void onRefresh() {
        presenter.refreshMessages();
    }

    @Override
    public void refreshView() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void setMessages(List<Map<String, Object>> messages) {
        // Each map's title fills the first text line and its content the second. A new adapter
        // replaces the old list on every call.
        listView.setAdapter(new SimpleAdapter(this, messages, android.R.layout.simple_list_item_2,
                new String[]{"title", "content"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the framework teardown in super.onDestroy.
        presenter.destroy();
        super.onDestroy();
    }
}
