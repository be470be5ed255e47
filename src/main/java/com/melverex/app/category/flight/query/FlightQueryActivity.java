/*
 * Flight results screen for one day. It wires its presenter, starts it and runs the first query.
 * The previous and next buttons shift the selected day and reload. resetView clears the rows and
 * shows the date as the title, showFlights appends one row per flight, and tapping a row queries
 * that flight's price.
 */
package com.melverex.app.category.flight.query;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Flight;
import com.norvevex.gaotieshikebiao.R;

import java.util.List;

import common.lib.app.category.flight.query.*;
import core.shared.app.base.BaseActivity;
import core.shared.app.util.DateUtils;

@Route(path = "/flight/query")
public class FlightQueryActivity extends BaseActivity implements FlightQueryView {
    private FlightQueryPresenter presenter;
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
        this.presenter = (FlightQueryPresenter) presenter;
    }

    @Override
    public void init() {
        findViewById(R.id.query_prev).setOnClickListener(v -> {
            presenter.previousDay();
            // The day is shifted before reload, so the new query uses it.
            presenter.reload();
        });
        findViewById(R.id.query_next).setOnClickListener(v -> {
            presenter.nextDay();
            presenter.reload();
        });
        ListView list = findViewById(R.id.query_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Rows are looked up in the presenter's flight list by position, so the adapter must hold
        // those flights in the same order.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.queryFlightPrice(presenter.getFlightList().get(position)));
        resetView();
    }

    @Override
    public void resetView() {
        adapter.clear();
        setTitle(DateUtils.format(presenter.getSelectedDate(), "yyyy-MM-dd"));
        // The previous-day button is disabled at offset 0, so the date cannot move before the
        // starting day.
        findViewById(R.id.query_prev).setEnabled(presenter.getDateOffset() > 0);
    }

    @Override
    public void showFlights(List<Flight> flights) {
        // Appends without clearing; resetView does the clearing.
        for (Flight f : flights) adapter.add(f.getFlightNo() + " " + f.getDepTime() + "-" + f.getArrTime());
    }
}
