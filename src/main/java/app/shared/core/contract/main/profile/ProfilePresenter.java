/*
 * Presenter operations for the profile tab: refreshing and loading user, admin and railway data,
 * login state and logout, and hiding the loading indicator. It also has one handler per tappable
 * entry.
 */
package app.shared.core.contract.main.profile;

import com.melverex.app.pojo.LyUser;

public interface ProfilePresenter {
    void start();

    void onRefresh();

    LyUser getUser();

    void loadAdminInfo();

    void loadUserInfo();

    boolean isLoggedIn();

    void onTicketClick();

    void onCouponClick();

    void onMessageClick();

    void onOrderClick();

    void onServiceClick();

    void onSettingClick();

    void onAboutClick();

    void onRecommendClick();

    void hideLoading();

    void onAccountClick();

    void logout();

    void onRailwayRefresh();

    void onRefreshClick();
}
