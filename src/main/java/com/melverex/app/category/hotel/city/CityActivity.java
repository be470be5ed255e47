/*
 * Shows a filterable list of stations for choosing a hotel city and closes once one is tapped.
 * Each edit of the filter box sends its text to the presenter, which answers through showStations,
 * showNoResult, hideNoResult and finishFilter. showStations keeps the list it was given in shown,
 * so a tapped row's position maps back to its Station; the tap records that city, selects it and
 * closes the screen.
 */
package com.melverex.app.category.hotel.city;

import android.os.Bundle;
import android.text.*;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import java.util.List;

import common.lib.app.category.hotel.city.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/hotel/city")
public class CityActivity extends BaseActivity implements CityView, TextWatcher {
    private CityPresenterContract presenter;
    private EditText filter;
    private ListView list;
    private ArrayAdapter<String> adapter;
    private List<Station> shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_city);
        // The presenter field is assigned only in setPresenter, so that must have run by the time
        // start() is called on the next line.
        new CityPresenter(this).appModel = app().appModel;
        presenter.start();
    }

    @Override
    public void setPresenter(CityPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        // These lookups need the layout set by setContentView in onCreate, so init must run after
        // it.
        filter = findViewById(R.id.hotel_city_filter);
        list = findViewById(R.id.hotel_city_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Positions match shown because showStations adds names in list order; the cast
            // requires every shown Station to be a HotelCity. Recording comes before selecting,
            // and finish() closes the screen after both.
            presenter.recordCity((HotelCity) shown.get(position));
            presenter.selectCity((HotelCity) shown.get(position));
            finish();
        });
        filter.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        presenter.filterStations(s.toString());
    }

    @Override
    public void resetView() {
        // Clearing the text fires afterTextChanged, so the presenter is asked to filter with an
        // empty string.
        filter.setText("");
    }

    @Override
    public void showNoResult() {
        filter.setError(getString(R.string.hotel_city_no_result));
    }

    @Override
    public void hideNoResult() {
        filter.setError(null);
    }

    @Override
    public void showStations(List<Station> stations, boolean isNoResult) {
        shown = stations;
        adapter.clear();
        for (Station station : stations) adapter.add(station.getStationName());
    }

    @Override
    public void finishFilter() {
        list.setSelection(0);
    }
}
