/*
 * Display side of the main home screen. It navigates by path string, shows dates, airports,
 * station names and popups, switches between the hotel and flight tabs, and exposes its Activity
 * and the entered hotel keyword.
 */
package core.shared.app.module.main.home;

import android.app.Activity;

import com.melverex.app.pojo.ImageItem;

import java.util.Map;

import core.shared.app.base.BaseView;

public interface MainHomeView extends BaseView {

    void setPresenter(MainHomeContract presenter);
    void navigate(String path);
    boolean isDateValid();
    void prepareHotelSearch();
    String getHotelKeyword();
    void openMap(Map<String, String> params);
    void showDate(String date, String week, String desc);
    boolean isHotelTab();
    void openHotelTab();
    void openFlightTab();
    void showSelectCityTip();
    void setStationName(String stationName);
    void refresh();
    void init();
    void showAirports(String startDesc, String endDesc);
    Activity getActivity();
    void showPopup(ImageItem popup);
    void updateStations();
}
