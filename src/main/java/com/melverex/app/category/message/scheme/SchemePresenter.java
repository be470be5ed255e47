/*
 * Presenter for opening an order from a message scheme. It binds itself to its SchemeView when
 * constructed, passes start and destroy on to the view, and reads the token and logged-in user
 * from the shared AppModel. handleScheme either sends the user to the splash screen when no order
 * id is given, or requests the order by message type and id through OrderService. That request
 * goes through ResponseTransformer, and a RequestObserver holding the view passes the reply to a
 * SchemeCallback built on this presenter.
 */
package com.melverex.app.category.message.scheme;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.category.other.splash.SplashActivity;
import com.melverex.app.pojo.LyUser;

import core.shared.app.model.AppModel;
import shared.app.core.contract.message.scheme.SchemeBasePresenter;
import shared.app.core.contract.message.scheme.SchemeCallback;
import shared.app.core.contract.message.scheme.SchemeView;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.OrderService;
import core.shared.app.util.RxUtils;

/**
 * scheme 业务处理层
 */
public class SchemePresenter implements SchemeBasePresenter {

    /**
     * Not assigned in this class; getToken and isCurrentUser dereference it, so it must be set
     * before they run.
     */
    public AppModel appModel;

    public OrderService orderService;

    public final SchemeView view;

    public SchemePresenter(@NonNull SchemeView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * 获取token
     *
     * @return token
     */
    @Override
    public String getToken() {
        return appModel.getToken();
    }


    @Override
    public void start() {
        view.init();
    }

    @Override
    public void destroy() {
        view.close();
    }

    /**
     * 判断是否是当前登陆用户
     *
     * @param userId 用户id
     * @return true 当前用户
     */
    @Override
    public boolean isCurrentUser(String userId) {
        LyUser user = appModel.getUser();
        // With no logged-in user the answer is false, and a null userId also gives false, because
        // equals(null) is false; the stored user's own id must not be null.
        return user != null && user.getUserId().equals(userId);
    }

    /**
     * 处理scheme
     */
    @Override
    public void handleScheme(int messageType, String orderId) {
        // TextUtils.isEmpty treats null and empty alike, so either one goes to splash and no
        // request is sent.
        if (TextUtils.isEmpty(orderId)) {
            navigateToSplash();
            return;
        }
        RxUtils.subscribe(orderService.getOrderByType(messageType, orderId).compose(new ResponseTransformer()),
                new RequestObserver(new SchemeCallback(this), view));
    }

    /**
     * 进入splash
     */
    public final void navigateToSplash() {
        view.navigate(SplashActivity.class);
    }
}
