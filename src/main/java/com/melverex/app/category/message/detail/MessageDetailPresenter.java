/*
 * Presenter for the message detail screen: constructing it registers it with its
 * MessageDetailView, start and destroy pass the lifecycle to the view's init and close, and
 * isEnabled always returns true.
 */
package com.melverex.app.category.message.detail;

import android.support.annotation.NonNull;

import core.shared.app.model.AppModel;
import shared.app.core.contract.message.detail.BasePresenter;
import shared.app.core.contract.message.detail.MessageDetailView;

public class MessageDetailPresenter implements BasePresenter {

    public AppModel appModel;

    public final MessageDetailView view;

    public MessageDetailPresenter(@NonNull MessageDetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void destroy() {
        view.close();
    }

    public boolean isEnabled() {
        return true;
    }
}
