/*
 * Presenter for a settings screen that checks for updates, compares version strings and clears
 * cached user data. checkUpdate fetches the latest version through AdminService and hands the
 * reply to a SettingCallback bound to this presenter. isNewerThanInstalled compares a dotted
 * version string with the installed version name, which it reads through the view's activity.
 * clearCache empties the stored values in the shared AppModel and then reports success to the
 * view.
 */
package com.melverex.app.category.other.setting;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import core.shared.app.model.AppModel;
import e.i.a.b.h.e.SettingCallback;
import e.i.a.b.h.e.SettingPresenterContract;
import e.i.a.b.h.e.SettingViewContract;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.AdminService;
import core.shared.app.util.RxUtils;
import core.shared.app.util.VersionUtils;

public class SettingPresenter implements SettingPresenterContract {

    /** UI接口 */
    public final SettingViewContract view;

    public AppModel appModel;
    public AdminService adminService;

    public SettingPresenter(@NonNull SettingViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void finish() {
        view.finish();
    }

    @Override
    public void showRecommend() {
        view.showRecommend();
    }

    @Override
    public void checkUpdate() {
        RxUtils.subscribe(adminService
                        .getLatestVersion()
                        .compose(new ResponseTransformer()),
                new RequestObserver(new SettingCallback(this), view));
    }

    /**
     * Compares three-part versions field by field, major part first. For example, 2.3.1 against
     * installed 2.2.9-debug: the suffix is dropped, the majors tie at 2, and the minor 3 is
     * greater than 2, so the result is true. Equal versions, an empty input, or any part count
     * other than three on either side all give false. A part that is not a number makes
     * Integer.parseInt throw NumberFormatException.
     */
    public final boolean isNewerThanInstalled(String versionNewer) {
        if (TextUtils.isEmpty(versionNewer))
            return false;

        String installedVersion = VersionUtils.getVersionName(view.getActivity());
        // Removing "-debug" lets debug builds compare like release builds. The dot is escaped
        // because split takes a regular expression.
        String[] arrVersionInstalled = installedVersion.replace("-debug", "").split("\\.");
        String[] arrVersionNewer = versionNewer.split("\\.");
        if (arrVersionInstalled.length == 3 && arrVersionNewer.length == 3) {
            // Each later part is checked only when all earlier parts are equal, so 3.0.0 beats
            // 2.9.9 on the major part alone.
            if (Integer.parseInt(arrVersionNewer[0]) > Integer.parseInt(arrVersionInstalled[0])) {
                return true;
            } else if (Integer.parseInt(arrVersionNewer[0]) == Integer.parseInt(arrVersionInstalled[0])
                    && Integer.parseInt(arrVersionNewer[1]) > Integer.parseInt(arrVersionInstalled[1])) {
                return true;
            } else if (Integer.parseInt(arrVersionNewer[0]) == Integer.parseInt(arrVersionInstalled[0])
                    && Integer.parseInt(arrVersionNewer[1]) == Integer.parseInt(arrVersionInstalled[1])
                    && Integer.parseInt(arrVersionNewer[2]) > Integer.parseInt(arrVersionInstalled[2])) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void clearCache() {
        // Resets login, auto-login, stored searches, passengers, contacts, search history and the
        // advert.
        appModel.setCachedLoginInfo(null);
        appModel.setAutoLogin(false);
        appModel.setCachedTrainQuery(null);
        appModel.setCachedFlightQuery(null);
        appModel.setCachedHotelQuery(null);
        appModel.setCachedPassengers(null);
        appModel.setCachedContacts(null);
        appModel.setSearchHistory(null);
        appModel.setAdvertisement(null);

        view.showMessage("清除缓存成功");
    }

}
