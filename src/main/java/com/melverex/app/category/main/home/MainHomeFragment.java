/*
 * Drives the home screen's train, flight and hotel search panels, turning taps into presenter
 * actions and showing what the presenter reports. A presenter is built when the view is created
 * and started with delayStart. init binds the controls, and each resume calls presenter.refresh(),
 * which this class answers by redrawing stations, airports, dates and hotel text. Only one panel
 * is visible at a time: the train panel is shown directly, while the flight and hotel panels
 * appear only when the presenter calls openFlightTab or openHotelTab.
 */
package com.melverex.app.category.main.home;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import core.shared.app.base.BaseFragment;
import core.shared.app.module.main.home.*;
import core.shared.app.util.DateUtils;

public class MainHomeFragment extends BaseFragment implements MainHomeView {

    private MainHomeContract presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainHomePresenter homePresenter = new MainHomePresenter(this);
        homePresenter.appModel = app().appModel;
        homePresenter.adminService = app().adminService;
        homePresenter.flightService = app().flightService;
        // delayStart() dereferences the presenter field, which only setPresenter assigns, so that
        // must have run by this point.
        presenter.delayStart();
        return inflater.inflate(R.layout.fragment_main_home, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }

    @Override
    public void setPresenter(MainHomeContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        click(R.id.home_message, presenter::openMessageCenter);
        click(R.id.home_map, presenter::openMapPage);
        click(R.id.home_attraction, presenter::openAttractionTicket);
        click(R.id.train_start, presenter::openDepartureTrainStation);
        click(R.id.train_end, presenter::openArrivalTrainStation);
        click(R.id.train_swap, presenter::swapTrainStations);
        click(R.id.train_date, presenter::openCalendarForDeparture);
        click(R.id.train_search, presenter::openTrainList);
        click(R.id.flight_start, presenter::openDepartureAirport);
        click(R.id.flight_end, presenter::openArrivalAirport);
        click(R.id.flight_swap, presenter::swapFlightAirports);
        click(R.id.flight_date, presenter::openStartCalendar);
        click(R.id.flight_return, presenter::openCalendarForReturn);
        click(R.id.flight_sale, presenter::openFlightSale);
        click(R.id.flight_search, () -> {
            // The selected calendar's time is copied into the flight date before the query opens,
            // so the search uses the date last picked.
            presenter.setFlightDate(presenter.getSelectedCalendar().getTime());
            presenter.openFlightQuery();
        });
        ((CheckBox) find(R.id.flight_round_trip)).setOnCheckedChangeListener((v, on) -> presenter.setRoundTrip(on));
        click(R.id.hotel_city, presenter::openHotelCity);
        click(R.id.hotel_nearby, presenter::delayLocate);
        click(R.id.hotel_dates, presenter::openHotelCalendar);
        click(R.id.hotel_search, presenter::openHotelQuery);
        ((RadioGroup) find(R.id.home_tabs)).setOnCheckedChangeListener((group, id) -> {
            // Tab codes are 0 for train, 1 for flight and 2 for any other id, which here is the
            // hotel tab.
            presenter.setTab(id == R.id.home_tab_train ? 0 : id == R.id.home_tab_flight ? 1 : 2);
            if (id == R.id.home_tab_train) showPanel(R.id.home_train_panel);
            else presenter.handleHotelTab();
        });
    }

    private View find(int id) {
        // getView() is null until onCreateView returns, so every helper built on find works only
        // after the view exists.
        return getView().findViewById(id);
    }

    private void click(int id, Runnable action) {
        find(id).setOnClickListener(v -> action.run());
    }

    private void setText(int id, String text) {
        ((TextView) find(id)).setText(text);
    }

    private void showPanel(int id) {
        // The panel matching id becomes visible and the others are gone; an id outside these three
        // hides all of them.
        for (int panel : new int[]{R.id.home_train_panel, R.id.home_flight_panel, R.id.home_hotel_panel}) {
            find(panel).setVisibility(panel == id ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void refresh() {
        updateStations();
        presenter.updateAirportText();
        presenter.showStationName();
        presenter.showDateInfo();
        // Hotel dates are shown as two month-day strings plus daysBetween(start, end) as the third
        // format argument.
        Calendar start = presenter.getStartCalendar(), end = presenter.getEndCalendar();
        setText(R.id.hotel_dates, getString(R.string.home_hotel_dates, DateUtils.format(start, "MM月dd日"),
                DateUtils.format(end, "MM月dd日"), DateUtils.daysBetween(start, end)));
        setText(R.id.hotel_filter, presenter.getFilterText());
    }

    @Override
    public void updateStations() {
        TrainStation start = presenter.getStartStation(), end = presenter.getEndStation();
        // A null station shows the unselected placeholder instead of a name.
        setText(R.id.train_start, start != null ? start.getStationName() : getString(R.string.home_unselected));
        setText(R.id.train_end, end != null ? end.getStationName() : getString(R.string.home_unselected));
    }

    @Override
    public void showAirports(String startDesc, String endDesc) {
        setText(R.id.flight_start, startDesc);
        setText(R.id.flight_end, endDesc);
    }

    @Override
    public void setStationName(String stationName) {
        setText(R.id.hotel_city, stationName);
    }

    @Override
    public void showDate(String date, String week, String desc) {
        setText(R.id.train_date, date);
        setText(R.id.train_week, week);
        setText(R.id.train_desc, desc);
        // The flight line joins date, week and description with spaces, where the train panel has
        // one field for each.
        setText(R.id.flight_date, date + " " + week + " " + desc);
    }

    @Override
    public boolean isHotelTab() {
        return ((RadioGroup) find(R.id.home_tabs)).getCheckedRadioButtonId() == R.id.home_tab_hotel;
    }

    @Override
    public void openHotelTab() {
        showPanel(R.id.home_hotel_panel);
    }

    @Override
    public void openFlightTab() {
        showPanel(R.id.home_flight_panel);
    }

    @Override
    public boolean isDateValid() {
        Calendar start = presenter.getStartCalendar();
        // Valid means daysBetween(today, start) is at least 0 and daysBetween(start, end) is above
        // 0, so equal start and end dates are rejected.
        return DateUtils.daysBetween(Calendar.getInstance(), start) >= 0
                && DateUtils.daysBetween(start, presenter.getEndCalendar()) > 0;
    }

    @Override
    public void prepareHotelSearch() {
        presenter.resetHotelCache();
    }

    @Override
    public String getHotelKeyword() {
        // The keyword is returned untrimmed.
        return ((TextView) find(R.id.hotel_keyword)).getText().toString();
    }

    @Override
    public void showSelectCityTip() {
        showMessage(getString(R.string.home_select_city_tip));
    }

    @Override
    public void openMap(Map<String, String> params) {
        Uri.Builder url = Uri.parse("http://map.travel.example/nearby").buildUpon();
        // Each map entry becomes a query parameter, encoded by Uri.Builder, in the map's iteration
        // order.
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        openWeb(getString(R.string.home_map), url.build().toString());
    }

    @Override
    public void showPopup(ImageItem popup) {
        // The popup is handed to the presenter before the dialog appears, whether or not the user
        // then taps the view button.
        presenter.setPopup(popup);
        new AlertDialog.Builder(getActivity()).setTitle(popup.getTitle()).setPositiveButton(R.string.home_popup_view,
                (d, w) -> openWeb(popup.getTitle(), popup.getJumpUrl())).show();
    }

    private void openWeb(String title, String url) {
        // Web pages open in the message detail screen, which receives the title and jump_url
        // extras.
        ARouter.getInstance().build("/message/detail").withString("title", title).withString("jump_url", url)
                .navigation(getActivity());
    }
}
