/*
 * Station picker for either the departure or the arrival station, with the title chosen from the
 * app model's flag. Typing filters through the presenter, and showStations refills the list,
 * hiding the letter index while a filter is active. Letter buttons jump through the presenter,
 * used as a SectionIndexer. Tapping a station reports it to the presenter twice, first as a click
 * and then as the selection, and closes the screen. A refresh button and empty-view toggles are
 * also driven by the presenter. Detaching hides the soft keyboard, and onDestroy detaches the
 * presenter.
 */
package com.melverex.app.category.train.station;

import android.os.Bundle;
import android.text.*;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import java.util.List;

import core.shared.app.base.BaseActivity;
import core.shared.app.category.train.station.*;

@Route(path = "/train/station")
public class StationActivity extends BaseActivity implements StationView, TextWatcher {
    IStationPresenter presenter;
    /**
     * Holds the same StationPresenter object, viewed as a SectionIndexer, for the letter buttons.
     */
    SectionIndexer indexer;
    ListView list;
    private List<Station> shown;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        StationPresenter p = new StationPresenter(this);
        p.appModel = app().appModel;
        p.railwayService = app().railwayService;
        // Set before start, so the letter buttons created in init already have an indexer.
        indexer = p;
        setTitle(p.appModel.isChoosingFromStation() ? R.string.train_station_from : R.string.train_station_to);
        p.start();
    }

    @Override
    public void setPresenter(IStationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        list = findViewById(R.id.station_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Each shown Station is cast to TrainStation, so a non-TrainStation entry would throw
            // ClassCastException here.
            presenter.onStationClicked((TrainStation) shown.get(position));
            presenter.selectStation((TrainStation) shown.get(position));
            finish();
        });
        ((TextView) findViewById(R.id.station_search)).addTextChangedListener(this);
        findViewById(R.id.station_refresh).setOnClickListener(v -> presenter.refresh());
        ViewGroup index = findViewById(R.id.station_index);
        // Only the 22 letters in this string get a button, and they are added once per init call.
        for (char letter : "ABCDEFGHJKLMNPQRSTWXYZ".toCharArray()) {
            TextView item = new TextView(this);
            item.setText(String.valueOf(letter));
            item.setOnClickListener(v -> {
                // Passes the char itself, promoted to int (for example 'A' is 65), as the section.
                // A negative result leaves the scroll position alone.
                int position = indexer.getPositionForSection(letter);
                if (position >= 0) list.setSelection(position);
            });
            index.addView(item);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so each keystroke triggers a new filter.
        presenter.filterStations(s.toString());
    }

    @Override
    public void showStations(List<Station> stations, boolean isFilter) {
        shown = stations;
        adapter.clear();
        for (Station station : stations) adapter.add(station.getStationName());
        // The letter index is visible only for the unfiltered list.
        findViewById(R.id.station_index).setVisibility(isFilter ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        findViewById(R.id.station_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        findViewById(R.id.station_empty).setVisibility(View.GONE);
    }

    @Override
    public void onStationsFiltered() {
        // Scrolls back to the top after each filter.
        list.setSelection(0);
    }

    /**
     * Hides the soft keyboard using the list's window token.
     */
    @Override
    public void onDetach() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(list.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity's own teardown.
        presenter.detach();
        super.onDestroy();
    }
}
