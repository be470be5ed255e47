/*
 * Operations the main home screen asks of its presenter. They cover train, flight and hotel search
 * entry points, date and calendar selection, station and airport choice with swapping, hotel star
 * and price filters, popups, and navigation to messages, maps, sales and attraction tickets.
 */
package core.shared.app.module.main.home;

import com.melverex.app.pojo.*;

import java.util.*;

public interface MainHomeContract {

    void openTrainList();
    void openFlightQuery();
    void openHotelQuery();
    void openMessageCenter();
    void openMapPage();
    void openCalendarForDeparture();
    void openCalendarForReturn();
    Calendar getSelectedCalendar();
    Calendar getEndCalendar();
    Calendar getStartCalendar();
    void showDateInfo();
    void next();
    void locateNearbyHotels();
    void handleHotelTab();
    void resetHotelCache();
    void openHotelQueryPage();
    void openHotelCalendar();
    void showStationName();
    void setStars(LinkedHashMap<String, HotelStar> starMap);
    void setPriceRanges(LinkedHashMap<String, HotelPriceRange> priceRangeMap);
    LinkedHashMap<String, HotelStar> getStarMap();
    LinkedHashMap<String, HotelPriceRange> getPriceRanges();
    void refresh();
    void start();
    /**
     * Runnable counterparts exist for these delayed calls: DelayedStartTask, DelayedLocateTask,
     * DelayedOpenTask and DelayedNextTask call start, locateNearbyHotels, openHotelQueryPage and
     * next on MainHomePresenter.
     */
    void delayStart();
    void delayLocate();
    void delayOpen();
    void delayNext();
    String getFilterText();
    void updateAirportText();
    void openStartCalendar();
    void setFlightDate(Date date);
    void setRoundTrip(boolean roundTrip);
    void setTab(int tab);
    void setPopup(ImageItem popup);
    boolean isPopupShown();
    void openAttractionTicket();
    TrainStation getStartStation();
    TrainStation getEndStation();
    void openDepartureTrainStation();
    void openArrivalTrainStation();
    void swapTrainStations();
    void openDepartureAirport();
    void openArrivalAirport();
    void swapFlightAirports();
    void openHotelCity();
    void openFlightSale();
}
