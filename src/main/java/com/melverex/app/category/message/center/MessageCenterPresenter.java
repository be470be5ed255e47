/*
 * Shows the message list, reusing messages cached in AppModel when present and otherwise
 * requesting them from AdminService, with MessagesConsumer receiving the result. refreshMessages
 * skips the cache and starts the view's refresh indicator right after the request is subscribed.
 */
package com.melverex.app.category.message.center;

import android.support.annotation.NonNull;

import core.shared.app.model.AppModel;
import app.shared.core.contract.message.center.MessagePresenter;
import app.shared.core.contract.message.center.MessageView;
import app.shared.core.contract.message.center.MessagesConsumer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.AdminService;
import core.shared.app.util.RxUtils;

import javax.inject.Inject;

public class MessageCenterPresenter implements MessagePresenter {

    @Inject public AdminService adminService;
    @Inject public AppModel appModel;

    public final MessageView view;

    public MessageCenterPresenter(@NonNull MessageView view) {
        this.view = view;
        this.view.setPresenter(this);
    }


    @Override
    public void start() {
        view.init();
    }

    @Override
    public void destroy() {
        view.refreshView();
    }

    @Override
    public void showMessages() {
        // Any non-null cached value skips the request; only null triggers a load.
        if (appModel.getMessages() != null) {
            view.setMessages(appModel.getMessages());
        } else {
            loadMessages();
        }
    }

    @Override
    public void refreshMessages() {
        loadMessages();
        view.startRefreshing();
    }

    public final void loadMessages() {
        RxUtils.subscribe(adminService.getMessages(2)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new MessagesConsumer(this), view, 4));
    }
}
