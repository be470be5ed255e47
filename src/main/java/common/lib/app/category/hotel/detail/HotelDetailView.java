/*
 * Hotel detail view contract that renders a HotelInfo, shows toasts and progress, navigates by
 * path and opens the fill-order step.
 */
package common.lib.app.category.hotel.detail;

import com.melverex.app.pojo.HotelInfo;

import core.shared.app.base.BaseView;

public interface HotelDetailView extends BaseView {
    void setPresenter(HotelDetailPresenterContract presenter);
    void init();
    void showHotelInfo(HotelInfo hotelInfo);
    void showToast(String message);
    void navigate(String path);
    void showFillOrder();
    void showProgress();
    void resetView();
}
