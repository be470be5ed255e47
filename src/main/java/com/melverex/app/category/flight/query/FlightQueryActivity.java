package com.melverex.app.category.flight.query;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import common.lib.app.category.flight.query.BasePresenter;
import common.lib.app.category.flight.query.FlightQueryView;
import core.shared.app.base.BaseActivity;
import core.shared.app.util.DateUtils;

/** Flights of the chosen route on the chosen day; the day moves back and forth, a pick opens its detail. */
@Route(path = "/flight/query")
public class FlightQueryActivity extends BaseActivity implements FlightQueryView {
    private FlightQueryPresenter presenter;
    private TextView date;
    private View empty, prev;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_query);
        FlightQueryPresenter p = new FlightQueryPresenter(this);
        p.appModel = app().appModel;
        p.flightService = app().flightService;
        p.start();
        p.queryFlights();
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The day buttons use the default presenter's own nextDay/previousDay.
        this.presenter = (FlightQueryPresenter) presenter;
    }

    @Override
    public void init() {
        ((TextView) findViewById(R.id.query_title)).setText(presenter.appModel.getFromAirport().getStationName()
                + " - " + presenter.appModel.getToAirport().getStationName());
        date = findViewById(R.id.query_date);
        empty = findViewById(R.id.query_empty);
        prev = findViewById(R.id.query_prev);
        prev.setOnClickListener(v -> {
            presenter.previousDay();
            presenter.reload();
        });
        findViewById(R.id.query_next).setOnClickListener(v -> {
            presenter.nextDay();
            presenter.reload();
        });
        ListView list = findViewById(R.id.query_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> presenter.queryFlightPrice(presenter.getFlightList().get(position)));
        resetView();
    }

    @Override
    public void resetView() {
        adapter.clear();
        empty.setVisibility(View.GONE);
        Calendar day = presenter.getSelectedDate();
        date.setText(DateUtils.format(day, "yyyy-MM-dd") + " " + DateUtils.getWeekText(day.get(Calendar.DAY_OF_WEEK)));
        // No day before today can be searched.
        prev.setEnabled(presenter.getDateOffset() > 0);
    }

    @Override
    public void showFlights(List<Flight> flights) {
        adapter.clear();
        for (Flight f : flights) {
            float lowest = Float.MAX_VALUE;
            for (Cabin cabin : f.getCabins()) lowest = Math.min(lowest, cabin.getParPrice());
            adapter.add(getString(R.string.flight_item, f.getFlightNo(), f.getAirlineName(), f.getDepTime(), f.getDepCode(),
                    f.getArrTime(), f.getArrCode(), lowest));
        }
        empty.setVisibility(flights.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The flight search leaves loading to this screen, so an error also ends it. */
    @Override
    public void showMessage(String message) {
        hideLoading();
        super.showMessage(message);
    }
}
