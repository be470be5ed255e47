/*
 * Airport picker screen. It builds its presenter, supplies the app model and flight service,
 * starts it, and loads airports only when the presenter holds no stations. The presenter fills the
 * list through showStations, and an editor action in the filter field asks the presenter to filter
 * by the typed text. Tapping a row saves that airport and closes the screen.
 */
package com.melverex.app.category.flight.airport;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import java.util.List;

import core.shared.app.base.BaseActivity;
import e.i.a.b.b.a.*;

@Route(path = "/flight/airport")
public class AirportActivity extends BaseActivity implements AirportView {
    private AirportPresenterContract presenter;
    private ArrayAdapter<String> adapter;
    private List<Station> shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airport);
        // Dependencies are assigned before start, so the presenter already has them when it
        // starts.
        AirportPresenter p = new AirportPresenter(this);
        p.appModel = app().appModel;
        p.flightService = app().flightService;
        p.start();
        if (p.stations.isEmpty()) p.loadAirports();
    }

    @Override
    public void attach(AirportPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        ListView list = findViewById(R.id.airport_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Looks the row up in the shown list, which matches adapter order; the element must be
            // an Airport or the cast throws.
            presenter.saveAirport((Airport) shown.get(position));
            finish();
        });
        ((TextView) findViewById(R.id.airport_filter)).setOnEditorActionListener((v, action, event) -> {
            presenter.filterStations(v.getText().toString());
            // Returning true consumes the editor action.
            return true;
        });
    }

    @Override
    public void showList() {
    }

    @Override
    public void showEmpty() {
        showMessage(getString(R.string.flight_no_result));
    }

    @Override
    public void showStations(List<Station> stations, boolean force) {
        // Keeps the same list the rows are built from, so a clicked position maps back to its
        // station.
        shown = stations;
        adapter.clear();
        for (Station station : stations) adapter.add(station.getStationName());
    }
}
