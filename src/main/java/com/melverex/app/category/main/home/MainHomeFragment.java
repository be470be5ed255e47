package com.melverex.app.category.main.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.ImageItem;
import com.melverex.app.pojo.TrainStation;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import java.util.Calendar;
import java.util.Map;

import core.shared.app.base.BaseFragment;
import core.shared.app.module.main.home.MainHomeContract;
import core.shared.app.module.main.home.MainHomeView;
import core.shared.app.util.DateUtils;

/** The home tab: train, flight and hotel search forms, plus messages, map and attraction tickets. */
public class MainHomeFragment extends BaseFragment implements MainHomeView {

    private static final String MAP_URL = "http://map.travel.example/nearby";

    private MainHomeContract presenter;
    private View root;
    private RadioGroup tabs;
    private TextView trainStart, trainEnd, trainDate, trainWeek, trainDesc;
    private TextView flightStart, flightEnd, flightDate, flightWeek, flightDesc, flightReturn;
    private TextView hotelCity, hotelDates, hotelFilter;
    private CheckBox roundTrip;
    private EditText hotelKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_main_home, container, false);
        tabs = root.findViewById(R.id.home_tabs);
        trainStart = root.findViewById(R.id.train_start);
        trainEnd = root.findViewById(R.id.train_end);
        trainDate = root.findViewById(R.id.train_date);
        trainWeek = root.findViewById(R.id.train_week);
        trainDesc = root.findViewById(R.id.train_desc);
        flightStart = root.findViewById(R.id.flight_start);
        flightEnd = root.findViewById(R.id.flight_end);
        flightDate = root.findViewById(R.id.flight_date);
        flightWeek = root.findViewById(R.id.flight_week);
        flightDesc = root.findViewById(R.id.flight_desc);
        flightReturn = root.findViewById(R.id.flight_return);
        roundTrip = root.findViewById(R.id.flight_round_trip);
        hotelCity = root.findViewById(R.id.hotel_city);
        hotelDates = root.findViewById(R.id.hotel_dates);
        hotelFilter = root.findViewById(R.id.hotel_filter);
        hotelKeyword = root.findViewById(R.id.hotel_keyword);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        App app = app();
        MainHomePresenter homePresenter = new MainHomePresenter(this);
        homePresenter.appModel = app.appModel;
        homePresenter.adminService = app.adminService;
        homePresenter.flightService = app.flightService;
        homePresenter.hotelService = app.hotelService;
        homePresenter.railwayService = app.railwayService;
        presenter.delayStart();
    }

    /** Coming back from a picker or the calendar shows the new choices. */
    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) presenter.refresh();
    }

    @Override
    public void setPresenter(MainHomeContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        click(R.id.home_message, v -> presenter.openMessageCenter());
        click(R.id.home_map, v -> presenter.openMapPage());
        click(R.id.home_attraction, v -> presenter.openAttractionTicket());
        click(R.id.train_start, v -> presenter.openDepartureTrainStation());
        click(R.id.train_end, v -> presenter.openArrivalTrainStation());
        click(R.id.train_swap, v -> presenter.swapTrainStations());
        click(R.id.train_date, v -> presenter.openCalendarForDeparture());
        click(R.id.train_search, v -> presenter.openTrainList());
        click(R.id.flight_start, v -> presenter.openDepartureAirport());
        click(R.id.flight_end, v -> presenter.openArrivalAirport());
        click(R.id.flight_swap, v -> presenter.swapFlightAirports());
        click(R.id.flight_date, v -> presenter.openStartCalendar());
        click(R.id.flight_return, v -> presenter.openCalendarForReturn());
        click(R.id.flight_sale, v -> presenter.openFlightSale());
        click(R.id.flight_search, v -> {
            presenter.setFlightDate(presenter.getSelectedCalendar().getTime());
            presenter.openFlightQuery();
        });
        roundTrip.setOnCheckedChangeListener((v, checked) -> {
            presenter.setRoundTrip(checked);
            flightReturn.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        click(R.id.hotel_city, v -> presenter.openHotelCity());
        click(R.id.hotel_nearby, v -> presenter.delayLocate());
        click(R.id.hotel_dates, v -> presenter.openHotelCalendar());
        click(R.id.hotel_search, v -> presenter.openHotelQuery());
        tabs.setOnCheckedChangeListener((group, id) -> {
            presenter.setTab(id == R.id.home_tab_train ? 0 : id == R.id.home_tab_flight ? 1 : 2);
            if (id == R.id.home_tab_train) {
                showPanel(R.id.home_train_panel);
            } else {
                presenter.handleHotelTab();
            }
        });
        refresh();
    }

    private void click(int id, View.OnClickListener listener) {
        root.findViewById(id).setOnClickListener(listener);
    }

    private void showPanel(int id) {
        for (int panel : new int[]{R.id.home_train_panel, R.id.home_flight_panel, R.id.home_hotel_panel}) {
            root.findViewById(panel).setVisibility(panel == id ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refresh() {
        updateStations();
        presenter.updateAirportText();
        presenter.showStationName();
        presenter.showDateInfo();
        Calendar start = presenter.getStartCalendar(), end = presenter.getEndCalendar();
        hotelDates.setText(getString(R.string.home_hotel_dates, DateUtils.format(start, "MM月dd日"),
                DateUtils.format(end, "MM月dd日"), DateUtils.daysBetween(start, end)));
        hotelFilter.setText(presenter.getFilterText());
    }

    @Override
    public void updateStations() {
        TrainStation start = presenter.getStartStation(), end = presenter.getEndStation();
        trainStart.setText(start != null ? start.getStationName() : getString(R.string.home_unselected));
        trainEnd.setText(end != null ? end.getStationName() : getString(R.string.home_unselected));
    }

    @Override
    public void showAirports(String startDesc, String endDesc) {
        flightStart.setText(startDesc);
        flightEnd.setText(endDesc);
    }

    @Override
    public void setStationName(String stationName) {
        hotelCity.setText(stationName);
    }

    @Override
    public void showDate(String date, String week, String desc) {
        trainDate.setText(date);
        trainWeek.setText(week);
        trainDesc.setText(desc);
        flightDate.setText(date);
        flightWeek.setText(week);
        flightDesc.setText(desc);
    }

    @Override
    public boolean isHotelTab() {
        return tabs.getCheckedRadioButtonId() == R.id.home_tab_hotel;
    }

    @Override
    public void openHotelTab() {
        showPanel(R.id.home_hotel_panel);
    }

    @Override
    public void openFlightTab() {
        showPanel(R.id.home_flight_panel);
    }

    /** Check-in from today on and check-out after check-in. */
    @Override
    public boolean isDateValid() {
        Calendar start = presenter.getStartCalendar();
        return DateUtils.daysBetween(Calendar.getInstance(), start) >= 0
                && DateUtils.daysBetween(start, presenter.getEndCalendar()) > 0;
    }

    /** A new search: the keyboard goes away and the hotels of an earlier search are dropped. */
    @Override
    public void prepareHotelSearch() {
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(hotelKeyword.getWindowToken(), 0);
        presenter.resetHotelCache();
    }

    @Override
    public String getHotelKeyword() {
        return hotelKeyword.getText().toString().trim();
    }

    @Override
    public void showSelectCityTip() {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.home_select_city_tip)
                .setPositiveButton(R.string.home_select_city, (d, w) -> presenter.openHotelCity())
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    /** The map is a web page: its URL carries the params. */
    @Override
    public void openMap(Map<String, String> params) {
        Uri.Builder url = Uri.parse(MAP_URL).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        openWeb(getString(R.string.home_map), url.build().toString());
    }

    /** Shows the popup; "view" opens its page. The popup is kept so the same one is not repeated too often. */
    @Override
    public void showPopup(ImageItem popup) {
        presenter.setPopup(popup);
        new AlertDialog.Builder(getActivity()).setTitle(popup.getTitle())
                .setPositiveButton(R.string.home_popup_view, (d, w) -> openWeb(popup.getTitle(), popup.getJumpUrl()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void openWeb(String title, String url) {
        ARouter.getInstance().build("/message/detail").withString("title", title).withString("jump_url", url)
                .navigation(getActivity());
    }
}
