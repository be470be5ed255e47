/*
 * Holds app-wide state for the train, flight, hotel, order and account flows in one object. Some
 * values live only in fields of this instance, while others, such as chosen stations and airports,
 * the cached hotel city, login info and query parameters, are read and written through CacheUtils
 * keys instead. It owns the three station stores, all opened on the same database. Many getters
 * and setters are aliases for a single field, so a value set under one name is visible under the
 * others.
 */
package core.shared.app.model;

import android.content.Context;

import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.*;
import com.melverex.app.pojo.pojo12306.*;

import java.util.*;

import core.shared.app.data.*;
import core.shared.app.util.*;

public class AppModel {
    /**
     * Created once per model; the getters below hand out these same instances under alternate
     * names.
     */
    private final TrainStationCache trainStationCache;
    private final AirportCache airportCache;
    private final HotelCityCache hotelCityCache;
    /**
     * Read once in the constructor and never reassigned.
     */
    private final String appName, versionName;

    private LyUser user;
    /**
     * Untyped response maps; userInfo is returned by both getUserInfo and getUserDetail.
     */
    private Map<String, Object> userInfo, flightSaleInfo;
    private AllInformation adminInfo;
    private String token, account, password, mobile, userName, sign, backTrainDate, keyword, remark, guestNote;
    private String name, phone, title, address, contactName, contactPhone;
    /**
     * All false until set; onlyHsr and recordMode are only read in this class.
     */
    private boolean onlyHsr, roundTrip, recordMode, mailEnabled, submitted, hotelCalendarMode;
    private int ticketCount, tab, hotelOrder, popupCount;
    /**
     * Captures the year at construction, so it stays fixed for the life of this model even after
     * the calendar year changes.
     */
    private int enterYear = Calendar.getInstance().get(Calendar.YEAR);
    private float totalPrice, totalAmount;
    private LogDevice logDevice;
    private ServiceTypeEnum serviceType;
    private LyOrder order;
    private OrderDB orderDb;
    private PayDetail payDetail;
    private List<Coupon> couponList;
    private Coupon selectedCoupon;
    /**
     * selectedDate is null until one of its setters runs, while flightDate starts at construction
     * time.
     */
    private Calendar selectedDate, flightDate = Calendar.getInstance();
    /**
     * Check-in starts at construction time, and the constructor moves check-out one day later.
     */
    private Calendar startDate = Calendar.getInstance(), endDate = Calendar.getInstance();
    private TrainItem selectedTrain;
    private Flight flight;
    private Cabin cabin;
    private List<PlaneRule> planeRules;
    private List<Insurance> insurances;
    private Insurance selectedInsurance;
    private List<Airport> airports;
    private HotelCity city;
    /**
     * Start empty rather than null; LinkedHashMap keeps insertion order for display.
     */
    private LinkedHashMap<String, HotelStar> stars = new LinkedHashMap<>();
    private LinkedHashMap<String, HotelPriceRange> priceRanges = new LinkedHashMap<>();
    private LinkedHashMap hotelFilter;
    private HotelDistrict district;
    private LocationInfo location;
    private HotelFilterInfo hotels;
    private HotelInfo hotelInfo;
    private RoomInfo roomInfo;
    private List<HotelPrice> priceList;
    /**
     * passengers is reachable through three getter names and two setter names, all the same map;
     * cachedPassengers is a separate map.
     */
    private LinkedHashMap<String, Passenger> passengers, cachedPassengers;
    private Passenger currentPassenger;
    private List<Passenger> userPassengers, railwayPassengers;
    private ImageItem popup;
    private List<Map<String, Object>> messages;
    private List<RecommendApp> recommendAppList;

    /**
     * Builds the stores, reads the app label and version name from the context, and moves endDate
     * one day ahead so the default stay is one night: created on day D, startDate is day D and
     * endDate is day D+1.
     */
    public AppModel(Context context) {
        trainStationCache = new TrainStationCache(context);
        airportCache = new AirportCache(context);
        hotelCityCache = new HotelCityCache(context);
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        versionName = AppUtils.getVersionName(context);
        endDate.add(Calendar.DATE, 1);
    }

    /**
     * Wraps a Date in a new Calendar in the default time zone and locale, so each setter taking a
     * Date stores a fresh object instead of changing one a caller holds.
     */
    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Fixed values returned regardless of state; getOrigin delegates to getOrderOrigin, so the two
     * always match.
     */
    public String getDevice() { return "android"; }
    public String getAppName() { return appName; }
    public String getChannel() { return "official"; }
    public String getVersionName() { return versionName; }
    public String getHotlinePhone() { return "010-00000000"; }
    public String getOrderOrigin() { return "android"; }
    public String getOrigin() { return getOrderOrigin(); }

    /**
     * Each pair returns the same store instance; getStationRepository exposes the airport cache
     * through the StationRepository interface.
     */
    public TrainStationCache getTrainStationCache() { return trainStationCache; }
    public TrainStationCache getStationStore() { return trainStationCache; }
    public AirportCache getAirportCache() { return airportCache; }
    public StationRepository getStationRepository() { return airportCache; }
    public HotelCityCache getHotelCityCache() { return hotelCityCache; }
    public HotelCityCache getHotelCityStore() { return hotelCityCache; }

    /**
     * getUser and getLyUser read the same field that LyLoginCallback sets after an SMS login.
     */
    public LyUser getUser() { return user; }
    public LyUser getLyUser() { return user; }
    public void setUser(LyUser user) { this.user = user; }
    /**
     * getToken and getAuthorization both read token, which only setAuthorization assigns.
     */
    public String getToken() { return token; }
    public String getAuthorization() { return token; }
    public void setAuthorization(String token) { this.token = token; }
    public Map<String, Object> getUserInfo() { return userInfo; }
    public Map<String, Object> getUserDetail() { return userInfo; }
    public void setUserInfo(Map<String, Object> userInfo) { this.userInfo = userInfo; }
    public AllInformation getAdminInfo() { return adminInfo; }
    public void setAdminInfo(AllInformation adminInfo) { this.adminInfo = adminInfo; }
    /**
     * Account and password double as the ticket username and password; the pairs share their
     * fields.
     */
    public String getAccount() { return account; }
    public String getTicketUsername() { return account; }
    public void setAccount(String account) { this.account = account; }
    public String getPassword() { return password; }
    public String getTicketPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getUserMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getUserName() { return userName; }
    public String getSign() { return sign; }
    public LogDevice getLogDevice() { return logDevice; }
    public void setLogDevice(LogDevice logDevice) { this.logDevice = logDevice; }
    /**
     * Login info and the auto-login flag live in CacheUtils, not in fields, so they are not tied
     * to this instance; getLoginInfo returns null when nothing is cached.
     */
    public String getLoginInfo() { return CacheUtils.get(CacheKeyEnum.LOGIN_INFO, String.class, null); }
    public void setCachedLoginInfo(String loginInfo) { CacheUtils.put(CacheKeyEnum.LOGIN_INFO, loginInfo); }
    public void setAutoLogin(boolean autoLogin) { CacheUtils.put(CacheKeyEnum.AUTO_LOGIN, autoLogin); }

    /**
     * getServiceType and getCurrentServiceType read the same field.
     */
    public ServiceTypeEnum getServiceType() { return serviceType; }
    public ServiceTypeEnum getCurrentServiceType() { return serviceType; }
    public void setServiceType(ServiceTypeEnum serviceType) { this.serviceType = serviceType; }
    /**
     * getOrder and getCurrentOrder both read order.
     */
    public LyOrder getOrder() { return order; }
    public LyOrder getCurrentOrder() { return order; }
    public void setOrder(LyOrder order) { this.order = order; }
    /**
     * LoadOrderDetailCallback fills this from the order detail response before opening the
     * unfinished-order page.
     */
    public OrderDB getOrderDb() { return orderDb; }
    public void setOrderDb(OrderDB orderDb) { this.orderDb = orderDb; }
    public PayDetail getPayDetail() { return payDetail; }
    public void setPayDetail(PayDetail payDetail) { this.payDetail = payDetail; }
    public List<Coupon> getCouponList() { return couponList; }
    public void setCouponList(List<Coupon> couponList) { this.couponList = couponList; }
    /**
     * Assigns the same field as setCouponList.
     */
    public void setCoupons(List<Coupon> coupons) { couponList = coupons; }
    public Coupon getSelectedCoupon() { return selectedCoupon; }
    public void setSelectedCoupon(Coupon selectedCoupon) { this.selectedCoupon = selectedCoupon; }

    /**
     * Start and end stations are not fields: each getter reads CacheUtils and returns null when
     * nothing is cached, and the from and to names are aliases for start and end.
     */
    public TrainStation getStartStation() { return CacheUtils.get(CacheKeyEnum.START_STATION, TrainStation.class, null); }
    public TrainStation getFromStation() { return getStartStation(); }
    public void setFromStation(TrainStation station) { CacheUtils.put(CacheKeyEnum.START_STATION, station); }
    public TrainStation getEndStation() { return CacheUtils.get(CacheKeyEnum.END_STATION, TrainStation.class, null); }
    public TrainStation getToStation() { return getEndStation(); }
    public void setToStation(TrainStation station) { CacheUtils.put(CacheKeyEnum.END_STATION, station); }
    /**
     * Defaults to true when unset, the same default TrainStationCache.saveSelectedStation uses to
     * pick the start slot, so the two agree before any mode is stored.
     */
    public boolean isChoosingFromStation() { return CacheUtils.get(CacheKeyEnum.STATION_IS_START, Boolean.class, true); }
    public void setStartStationMode(boolean start) { CacheUtils.put(CacheKeyEnum.STATION_IS_START, start); }
    /**
     * selectedDate has three getter names; setSelectedCalendar stores the caller's Calendar
     * itself, while setSelectedDate(Date) builds a new one.
     */
    public Calendar getSelectedDate() { return selectedDate; }
    public Calendar getSelectedCalendar() { return selectedDate; }
    public Calendar getCalendar() { return selectedDate; }
    public void setSelectedCalendar(Calendar calendar) { selectedDate = calendar; }
    public void setSelectedDate(Date date) { selectedDate = calendar(date); }
    /**
     * Formats selectedDate at call time, so it reflects any later change to a Calendar passed to
     * setSelectedCalendar or addDays.
     */
    public String getTrainDate() { return DateUtils.format(selectedDate); }
    /**
     * Changes the passed calendar in place and then makes it the selected date, so the caller's
     * object and selectedDate become the same instance. Example: a calendar on day 10 with days 2
     * leaves both on day 12; a negative count moves back.
     */
    public void addDays(Calendar calendar, int days) { calendar.add(Calendar.DATE, days); selectedDate = calendar; }
    public String getBackTrainDate() { return backTrainDate; }
    public boolean isOnlyHsr() { return onlyHsr; }
    public TrainItem getSelectedTrain() { return selectedTrain; }
    public void setSelectedTrain(TrainItem selectedTrain) { this.selectedTrain = selectedTrain; }
    /**
     * Persisted through CacheUtils rather than held in a field.
     */
    public void setCachedTrainQuery(TrainQueryParam query) { CacheUtils.put(CacheKeyEnum.TRAIN_QUERY, query); }

    /**
     * Same CacheUtils pattern as the stations, under the START_AIRPORT and END_AIRPORT keys,
     * returning null when unset.
     */
    public Airport getStartAirport() { return CacheUtils.get(CacheKeyEnum.START_AIRPORT, Airport.class, null); }
    public Airport getFromAirport() { return getStartAirport(); }
    public void setFromAirport(Airport airport) { CacheUtils.put(CacheKeyEnum.START_AIRPORT, airport); }
    public Airport getEndAirport() { return CacheUtils.get(CacheKeyEnum.END_AIRPORT, Airport.class, null); }
    public Airport getToAirport() { return getEndAirport(); }
    public void setToAirport(Airport airport) { CacheUtils.put(CacheKeyEnum.END_AIRPORT, airport); }
    /**
     * Sets the flag AirportCache.saveStation reads to choose between START_AIRPORT and
     * END_AIRPORT.
     */
    public void setAirportIsStart(boolean start) { CacheUtils.put(CacheKeyEnum.AIRPORT_IS_START, start); }
    public Calendar getFlightDate() { return flightDate; }
    /**
     * Stores the caller's Calendar itself; the Date overload below builds a new one.
     */
    public void setFlightDate(Calendar flightDate) { this.flightDate = flightDate; }
    public void setFlightDate(Date date) { flightDate = calendar(date); }
    /**
     * Same in-place pattern as addDays, but the shifted calendar becomes flightDate.
     */
    public void shiftDate(Calendar calendar, int days) { calendar.add(Calendar.DATE, days); flightDate = calendar; }
    /**
     * Measured from the current time on each call through DateUtils.daysBetween, so the result can
     * change as the clock moves even when flightDate does not.
     */
    public int getDateOffset() { return DateUtils.daysBetween(Calendar.getInstance(), flightDate); }
    public void setRoundTrip(boolean roundTrip) { this.roundTrip = roundTrip; }
    public void setTab(int tab) { this.tab = tab; }
    public Flight getFlight() { return flight; }
    public void setFlight(Flight flight) { this.flight = flight; }
    public Cabin getCabin() { return cabin; }
    public void setCabin(Cabin cabin) { this.cabin = cabin; }
    public List<PlaneRule> getPlaneRules() { return planeRules; }
    public void setPlaneRules(List<PlaneRule> planeRules) { this.planeRules = planeRules; }
    public int getTicketCount() { return ticketCount; }
    public void setTicketCount(int ticketCount) { this.ticketCount = ticketCount; }
    public List<Insurance> getInsurances() { return insurances; }
    public void setInsurances(List<Insurance> insurances) { this.insurances = insurances; }
    public Insurance getSelectedInsurance() { return selectedInsurance; }
    public void setSelectedInsurance(Insurance selectedInsurance) { this.selectedInsurance = selectedInsurance; }
    public boolean isMailEnabled() { return mailEnabled; }
    public void setMailEnabled(boolean mailEnabled) { this.mailEnabled = mailEnabled; }
    public void setSubmitted(boolean submitted) { this.submitted = submitted; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getContactName() { return contactName; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
    /**
     * Writes the same field as setContactPhone.
     */
    public void setContactMobile(String contactMobile) { contactPhone = contactMobile; }
    public float getTotalPrice() { return totalPrice; }
    public void setTotalPrice(float totalPrice) { this.totalPrice = totalPrice; }
    public List<Airport> getAirports() { return airports; }
    public void setAirports(List<Airport> airports) { this.airports = airports; }
    public boolean isRecordMode() { return recordMode; }
    /**
     * Adds the airport to the RECORD history through AirportCache, which copies its ALL_LIST row
     * by id, so an airport missing from the full list is not recorded.
     */
    public void addAirport(Airport airport) { airportCache.recordStation(airport.getId(), StationTypeEnum.RECORD); }
    /**
     * Removes only the RECORD row for this airport's id; the ALL_LIST row stays.
     */
    public void removeAirport(Airport airport) { airportCache.removeRecord(airport); }
    public Map<String, Object> getFlightSaleInfo() { return flightSaleInfo; }
    public void setFlightSaleInfo(Map<String, Object> flightSaleInfo) { this.flightSaleInfo = flightSaleInfo; }
    public void setCachedFlightQuery(Map<String, Object> query) { CacheUtils.put(CacheKeyEnum.FLIGHT_QUERY, query); }

    /**
     * getCity and setHotelCity share the city field, while getCachedHotelCity reads a separate
     * CacheUtils value written by HotelCityCache.addHotelCity.
     */
    public HotelCity getCity() { return city; }
    public void setHotelCity(HotelCity city) { this.city = city; }
    public HotelCity getCachedHotelCity() { return CacheUtils.get(CacheKeyEnum.HOTEL_CITY, HotelCity.class, null); }
    /**
     * Null until a location is set; otherwise scans every stored hotel city through
     * HotelCityCache.nearest, which is also null when the table holds no cities.
     */
    public HotelCity getNearbyCity() { return location == null ? null : hotelCityCache.nearest(location); }
    public LocationInfo getLocation() { return location; }
    public void setLocation(LocationInfo location) { this.location = location; }
    /**
     * The Date setters replace startDate and endDate with new Calendars, and the two are set
     * independently of each other.
     */
    public void setStartDate(Date date) { startDate = calendar(date); }
    /**
     * The text getters format at call time, and the check-in and check-out names alias the start
     * and end calendars.
     */
    public String getStartDate() { return DateUtils.format(startDate); }
    public String getStartDateText() { return getStartDate(); }
    public Calendar getStartCalendar() { return startDate; }
    public Calendar getCheckInCalendar() { return startDate; }
    public void setEndDate(Date date) { endDate = calendar(date); }
    public String getEndDate() { return DateUtils.format(endDate); }
    public String getEndDateText() { return getEndDate(); }
    public Calendar getEndCalendar() { return endDate; }
    public Calendar getCheckOutCalendar() { return endDate; }
    public void setHotelCalendarMode(boolean hotelCalendarMode) { this.hotelCalendarMode = hotelCalendarMode; }
    public boolean isHotelCalendarMode() { return hotelCalendarMode; }
    public String getKeyword() { return keyword; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
    /**
     * Search text is an alias for keyword.
     */
    public String getSearchText() { return keyword; }
    public void setSearchText(String searchText) { keyword = searchText; }
    public int getHotelOrder() { return hotelOrder; }
    public void setHotelOrder(int hotelOrder) { this.hotelOrder = hotelOrder; }
    public LinkedHashMap<String, HotelStar> getStars() { return stars; }
    public void setStars(LinkedHashMap<String, HotelStar> stars) { this.stars = stars; }
    public LinkedHashMap<String, HotelPriceRange> getPriceRanges() { return priceRanges; }
    public void setPriceRanges(LinkedHashMap<String, HotelPriceRange> priceRanges) { this.priceRanges = priceRanges; }
    public void setHotelFilter(LinkedHashMap hotelFilter) { this.hotelFilter = hotelFilter; }
    public HotelDistrict getDistrict() { return district; }
    public void setDistrict(HotelDistrict district) { this.district = district; }
    public HotelFilterInfo getHotels() { return hotels; }
    public void setHotels(HotelFilterInfo hotels) { this.hotels = hotels; }
    /**
     * Clears only the hotel filter result; the city, dates and other hotel selections stay.
     */
    public void resetHotelCache() { hotels = null; }
    public HotelInfo getHotelInfo() { return hotelInfo; }
    public void setHotelInfo(HotelInfo hotelInfo) { this.hotelInfo = hotelInfo; }
    public RoomInfo getRoomInfo() { return roomInfo; }
    public void setRoomInfo(RoomInfo roomInfo) { this.roomInfo = roomInfo; }
    public List<HotelPrice> getPriceList() { return priceList; }
    public void setPriceList(List<HotelPrice> priceList) { this.priceList = priceList; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getGuestNote() { return guestNote; }
    public void setGuestNote(String guestNote) { this.guestNote = guestNote; }
    public float getTotalAmount() { return totalAmount; }
    public void setTotalAmount(float totalAmount) { this.totalAmount = totalAmount; }
    public void setCachedHotelQuery(Map<String, Object> query) { CacheUtils.put(CacheKeyEnum.HOTEL_QUERY, query); }

    /**
     * All three getters return the same passengers map, not a copy.
     */
    public LinkedHashMap<String, Passenger> getPassengerMap() { return passengers; }
    public LinkedHashMap<String, Passenger> getSelectedPassengers() { return passengers; }
    public LinkedHashMap<String, Passenger> getPassengers() { return passengers; }
    public void setPassengerMap(LinkedHashMap<String, Passenger> passengers) { this.passengers = passengers; }
    public void setPassengers(LinkedHashMap<String, Passenger> passengers) { this.passengers = passengers; }
    public LinkedHashMap<String, Passenger> getCachedPassengers() { return cachedPassengers; }
    public void setCachedPassengers(LinkedHashMap<String, Passenger> cachedPassengers) { this.cachedPassengers = cachedPassengers; }
    public Passenger getCurrentPassenger() { return currentPassenger; }
    public void setCurrentPassenger(Passenger currentPassenger) { this.currentPassenger = currentPassenger; }
    public List<Passenger> getUserPassengers() { return userPassengers; }
    public void setUserPassengers(List<Passenger> userPassengers) { this.userPassengers = userPassengers; }
    public List<Passenger> getRailwayPassengers() { return railwayPassengers; }
    public void setRailwayPassengers(List<Passenger> railwayPassengers) { this.railwayPassengers = railwayPassengers; }
    /**
     * Returns a new Calendar at the current time on each call, not a stored value.
     */
    public Calendar getCurrentDate() { return Calendar.getInstance(); }
    public int getEnterYear() { return enterYear; }
    /**
     * Contacts are persisted through CacheUtils and have no field here.
     */
    public void setCachedContacts(Map<String, String> contacts) { CacheUtils.put(CacheKeyEnum.CONTACTS, contacts); }

    /**
     * The advertisement lives in CacheUtils, while the popup below is held only in this instance.
     */
    public ImageItem getAdvertisement() { return CacheUtils.get(CacheKeyEnum.ADVERTISEMENT, ImageItem.class, null); }
    public void setAdvertisement(ImageItem advertisement) { CacheUtils.put(CacheKeyEnum.ADVERTISEMENT, advertisement); }
    public ImageItem getPopup() { return popup; }
    public void setPopup(ImageItem popup) { this.popup = popup; }
    /**
     * True once any popup is stored, independent of popupCount.
     */
    public boolean isPopupShown() { return popup != null; }
    public int getPopupCount() { return popupCount; }
    public void setPopupCount(int popupCount) { this.popupCount = popupCount; }
    public List<Map<String, Object>> getMessages() { return messages; }
    public void setMessages(List<Map<String, Object>> messages) { this.messages = messages; }
    public List<RecommendApp> getRecommendAppList() { return recommendAppList; }
    public void setRecommendAppList(List<RecommendApp> recommendAppList) { this.recommendAppList = recommendAppList; }
    /**
     * Search history is written to CacheUtils only; no getter for it exists here.
     */
    public void setSearchHistory(LinkedHashMap searchHistory) { CacheUtils.put(CacheKeyEnum.SEARCH_HISTORY, searchHistory); }
}
