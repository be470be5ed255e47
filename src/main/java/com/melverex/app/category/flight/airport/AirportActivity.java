package com.melverex.app.category.flight.airport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Airport;
import com.melverex.app.pojo.Station;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import core.shared.app.base.BaseActivity;
import e.i.a.b.b.a.AirportPresenterContract;
import e.i.a.b.b.a.AirportView;

/** Airport picker: a filter box over the sorted airport list; a pick becomes the departure or arrival airport. */
@Route(path = "/flight/airport")
public class AirportActivity extends BaseActivity implements AirportView {
    private AirportPresenterContract presenter;
    private ListView list;
    private View empty;
    private ArrayAdapter<String> adapter;
    private List<Station> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport);
        AirportPresenter p = new AirportPresenter(this);
        p.appModel = app().appModel;
        p.flightService = app().flightService;
        p.start();
        // The bundled list is imported at start-up; with none stored the backend's list is fetched.
        if (p.stations.isEmpty()) {
            p.loadAirports();
        }
    }

    @Override
    public void attach(AirportPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        list = findViewById(R.id.airport_list);
        empty = findViewById(R.id.airport_empty);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            presenter.saveAirport((Airport) shown.get(position));
            finish();
        });
        ((EditText) findViewById(R.id.airport_filter)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                presenter.filterStations(s.toString());
            }
        });
    }

    @Override
    public void showList() {
        empty.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStations(List<Station> stations, boolean force) {
        shown = stations;
        adapter.clear();
        for (Station station : stations) adapter.add(station.getStationName() + "  " + station.getStationCode());
    }
}
