/*
 * Backs the about screen. getHotlinePhone reads the hotline from appModel, setServicePhone stores
 * a number in servicePhone, and showCallDialog opens a confirm dialog whose two listeners receive
 * this presenter. appModel must be assigned before getHotlinePhone is called.
 */
package com.melverex.app.category.other.about;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import core.shared.app.model.AppModel;
import base.common.app.category.other.about.AboutPresentation;
import base.common.app.category.other.about.AboutView;
import base.common.app.category.other.about.CancelCallListener;
import base.common.app.category.other.about.ConfirmCallListener;

public class AboutPresenter implements AboutPresentation {

    public final AboutView view;
    /**
     * Set through setServicePhone and read by the call listeners. It may be null until then.
     */
    public String servicePhone;

    public AppModel appModel;

    public AboutPresenter(@NonNull AboutView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public String getHotlinePhone() {
        return appModel.getHotlinePhone();
    }

    @Override
    public void setServicePhone(String hotlinePhone) {
        this.servicePhone = hotlinePhone;
    }

    @Override
    public void showCallDialog() {
        // A null or empty number is replaced by a fixed one before the dialog is built, so
        // servicePhone is non-empty by the time the dialog shows.
        if (TextUtils.isEmpty(servicePhone)) {
            servicePhone = "010-00000000";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("提示");
        builder.setMessage("确定拨打客服热线寻求帮助吗？");
        // The listeners receive the presenter rather than the number itself, so they read whatever
        // servicePhone holds when they run.
        builder.setPositiveButton("确定",new ConfirmCallListener(this));
        builder.setNegativeButton("取消",new CancelCallListener(this));
        builder.create().show();
    }

    @Override
    public void exit() {
        view.finish();
    }
}
