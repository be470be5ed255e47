/*
 * Hotel detail presenter contract for room selection, booking, stay nights, the date range and the
 * current HotelInfo.
 */
package common.lib.app.category.hotel.detail;

import com.melverex.app.pojo.*;

public interface HotelDetailPresenterContract {
    void start();
    void showHotelInfo();
    void onBookClick();
    void selectRoom(RoomInfo roomInfo);
    int getStayNights();
    String getStartDate();
    String getEndDate();
    HotelInfo getHotelInfo();
    void reload();
}
