/*
 * Drives the profile screen, routing menu taps either to their screens or to a login route
 * depending on whether AppModel holds a user or an authorization token. It starts admin, user,
 * tour, session and railway requests, each of whose results goes to a consumer object built with
 * this presenter. It also fills in user details and opens a Unicorn customer-service chat. Two
 * counters, loadingDepth and refreshCount, make repeated taps show the loading indicator once;
 * every tap also posts a task due one second later, and resetCounters hides the indicator and
 * zeroes both counters. new Handler() binds to the calling thread's Looper, so these tap methods
 * belong on the UI thread.
 */
package com.melverex.app.category.main.profile;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.melverex.app.pojo.LyUser;

import core.shared.app.model.AppModel;
import app.shared.core.contract.main.profile.AdminConsumer;
import app.shared.core.contract.main.profile.LoadingTimeoutTask;
import app.shared.core.contract.main.profile.ProfilePresenter;
import app.shared.core.contract.main.profile.ProfileView;
import app.shared.core.contract.main.profile.RailwayConsumer;
import app.shared.core.contract.main.profile.RailwayRefreshConsumer;
import app.shared.core.contract.main.profile.ResetCountersTask;
import app.shared.core.contract.main.profile.SessionConsumer;
import app.shared.core.contract.main.profile.TourInfoConsumer;
import app.shared.core.contract.main.profile.TourRefreshConsumer;
import app.shared.core.contract.main.profile.UserInfoConsumer;
import core.shared.app.network.rx.RailwayResponseTransformer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.AdminService;
import core.shared.app.service.RailwayService;
import core.shared.app.service.UserService;
import core.shared.app.util.JsonUtils;
import core.shared.app.util.RxUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public class MainProfilePresenter implements ProfilePresenter {
    @Inject public AppModel appModel;
    @Inject public RailwayService railwayService;
    @Inject public AdminService adminService;
    @Inject public UserService userService;

    public final ProfileView view;
    public final int maxPollCount = 3;
    /**
     * This counts showLoading calls since the last resetCounters, and only the first of them shows
     * the view's indicator.
     */
    public int loadingDepth = 0;
    public int pollCount = 0;
    public int refreshCount = 0;

    public MainProfilePresenter(@NonNull ProfileView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void onRefresh() {
        view.showLoading();
        // This request is subscribed directly, not through RxUtils and a RequestObserver, so only
        // TourRefreshConsumer handles its result.
        railwayService.refreshTour()
                .subscribe(new TourRefreshConsumer(this));
    }

    @Override
    public LyUser getUser() {
        return appModel.getUser();
    }

    @Override
    public void loadAdminInfo() {
        // A request is made only while AppModel has no admin info, so once it is stored, later
        // calls make no request.
        if (appModel.getAdminInfo() == null) {
            RxUtils.subscribe(adminService.loadAdminInfo("2")
                            .compose(new ResponseTransformer()),
                    new RequestObserver(new AdminConsumer(this), view, 0));
        }
    }

    @Override
    public void loadUserInfo() {
        LyUser user = appModel.getUser();

        // With no stored user, the view goes to the login route instead of requesting user info.
        if (user == null) {
            view.navigate("/user/lyLogin");
            return;
        }
        RxUtils.subscribe(userService.getUserInfo(user.getUserId())
                        .compose(new ResponseTransformer()),
                new RequestObserver(new UserInfoConsumer(this), view));
    }

    @Override
    public boolean isLoggedIn() {
        String authorization = appModel.getAuthorization();
        return !TextUtils.isEmpty(authorization);
    }

    @Override
    public void onTicketClick() {
        if (appModel.getUser() != null) {
            view.showTickets();
        } else {
            view.navigate("/user/lyLogin");
        }
    }

    @Override
    public void onCouponClick() {
        // Without a user, the toast is shown and the login route opened, and the return keeps the
        // coupon screen from opening as well.
        LyUser user = getUser();
        if (user == null) {
            view.showToast("请登录后查看");
            view.navigate("/user/lyLogin");
            return;
        }
        view.navigate("/other/coupon");
    }

    @Override
    public void onMessageClick() {
        LyUser user = appModel.getUser();
        if (user == null) {
            view.showToast("请登录后查看");
            view.navigate("/user/lyLogin");
            return;
        }
        view.navigate("/message/center");
    }

    @Override
    public void onOrderClick() {
        // Order access depends on the authorization token rather than the stored user, and its
        // login route differs from the one used by the ticket, coupon and message taps.
        String authorization = appModel.getAuthorization();
        if (!TextUtils.isEmpty(authorization)) {
            view.showOrders();
        } else {
            view.navigate("/user/login");
        }
    }

    @Override
    public void onServiceClick() {
        // Nothing happens when the Unicorn service reports it is unavailable.
        if (!Unicorn.isServiceAvailable()) {
            return;
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        // This default phone value is used when nobody is logged in; a logged-in user's phone and
        // id replace it.
        String mobilePhone = "未登录用户";
        if (appModel.getUser() != null) {
            LyUser lyUser = appModel.getUser();
            mobilePhone = lyUser.getUserPhone();
            userInfo.userId = lyUser.getUserId();
        }
        userInfo.authToken = "auth-token-from-user-server";
        // Each field is a map holding key, value and label, and the list of maps is serialized to
        // JSON for userInfo.data; TreeMap sorts each map's keys, while the list keeps the order
        // phone, app name, channel, version.
        Map<String, Object> phone = new TreeMap<>();
        Map<String, Object> appName = new TreeMap<>();
        Map<String, Object> channel = new TreeMap<>();
        Map<String, Object> version = new TreeMap<>();
        phone.put("key", "mobile_phone");
        phone.put("value", mobilePhone);
        phone.put("label", "手机号码");
        appName.put("key", "app_name");
        appName.put("value", appModel.getAppName());
        appName.put("label", "应用名称");
        channel.put("key", "channel");
        channel.put("value", appModel.getChannel());
        channel.put("label", "应用渠道");
        version.put("key", "version");
        version.put("value", appModel.getVersionName());
        version.put("label", "应用版本");

        List<Map<String, Object>> list = new ArrayList<>();
        list.add(phone);
        list.add(appName);
        list.add(channel);
        list.add(version);

        userInfo.data = JsonUtils.getInstance().toJson(list);

        // 设置用户信息
        Unicorn.setUserInfo(userInfo);
        // The consult source gets only its title, with null in its other two arguments, and fresh
        // default session lifecycle options.
        ConsultSource consultSource = new ConsultSource(null, "我的账户", null);
        consultSource.sessionLifeCycleOptions = new SessionLifeCycleOptions();
        // 打开客服窗口
        Unicorn.openServiceActivity(view.getActivity(), "联系客服", consultSource);
    }

    @Override
    public void onSettingClick() {
        view.navigate("/other/setting");
    }

    @Override
    public void onAboutClick() {
        view.navigate("/other/about");
    }

    @Override
    public void onRecommendClick() {
        view.navigate("/other/recommend");
    }

    @Override
    public void hideLoading() {
        // This only asks the view to refresh; the loading indicator itself is hidden by
        // resetCounters.
        view.refreshView();
    }

    @Override
    public void onAccountClick() {
        // A caller without a token gets a toast and the login route; a caller with a token goes
        // through showLoading, so rapid taps show the indicator once.
        if (!isLoggedIn()) {
            view.showToast("请先登录");
            view.navigate("/user/login");
            return;
        }
        showLoading();
    }

    @Override
    public void logout() {
        // The user is cleared before the view is told, so getUser returns null from then on.
        appModel.setUser(null);
        view.onLogout();
    }

    @Override
    public void onRailwayRefresh() {
        // The authorization is cleared before the railway refresh request goes out.
        appModel.setAuthorization(null);
        RxUtils.subscribe(railwayService.refreshRailway("otn"),
                new RequestObserver(new RailwayRefreshConsumer(this), view, 0));
    }

    @Override
    public void onRefreshClick() {
        // Example: three quick taps give refreshCount 1, 2 and 3 and call view.showLoading once,
        // but they post three ResetCountersTask runs, each due one second after its own tap.
        refreshCount++;
        if (refreshCount == 1) {
            view.showLoading();
        }
        new Handler().postDelayed(new ResetCountersTask(this), 1000L);
    }

    public final void showLoading() {
        // This uses the same pattern as onRefreshClick with loadingDepth, and the counter returns
        // to 0 only through resetCounters.
        loadingDepth++;
        if (loadingDepth == 1) {
            view.showLoading();
        }
        new Handler().postDelayed(new LoadingTimeoutTask(this), 1000L);
    }

    public final void resetCounters() {
        // Zeroing both counters lets the next tap or showLoading call show the indicator again.
        view.hideLoading();
        loadingDepth = 0;
        refreshCount = 0;
    }

    public final void loadTourInfo() {
        // The tour, session and railway requests go through RailwayResponseTransformer rather than
        // the ResponseTransformer used by the admin and user requests.
        RxUtils.subscribe(railwayService.loadTour("dc", "")
                        .compose(new RailwayResponseTransformer()),
                new RequestObserver(new TourInfoConsumer(this), view, 0));
    }

    public final void loadSession() {
        // LinkedHashMap keeps the parameters in insertion order, and the random value is the
        // current time in milliseconds, so successive requests carry different values.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("random", "" + System.currentTimeMillis());
        params.put("tourFlag", "dc");
        params.put("_json_att", "");
        RxUtils.subscribe(railwayService.requestSession(params)
                        .compose(new RailwayResponseTransformer()),
                new RequestObserver(new SessionConsumer(this), view, 0));
    }

    public final void loadRailway() {
        RxUtils.subscribe(railwayService.loadRailway("")
                        .compose(new RailwayResponseTransformer()),
                new RequestObserver(new RailwayConsumer(this), view, 0));
    }
}
