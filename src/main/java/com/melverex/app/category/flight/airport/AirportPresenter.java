/*
 * Backs an airport/station picker over one sorted in-memory list. start loads the stored stations
 * from the app model's repository, sorts them and hands them to the view. filterStations narrows
 * that list by prefix, and the SectionIndexer methods map letters to positions within it.
 * loadAirports fetches airports from the flight service and passes the result to AirportsCallback.
 */
package com.melverex.app.category.flight.airport;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.melverex.app.pojo.Airport;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.comparator.StationComparator;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import core.shared.app.model.AppModel;
import e.i.a.b.b.a.AirportPresenterContract;
import e.i.a.b.b.a.AirportView;
import e.i.a.b.b.a.AirportsCallback;
import core.shared.app.data.StationRepository;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.FlightService;
import core.shared.app.util.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AirportPresenter implements AirportPresenterContract,SectionIndexer {

    public final AirportView view;
    public AppModel appModel;
    public FlightService flightService;

    public AirportPresenter(@NonNull AirportView view){
        this.view = view;
        view.attach(this);
    }

    @Override
    public void start() {
        view.init();
        loadStationList();
    }

    @Override
    public void onRefresh() {
        view.showLoading();
    }

    @Override
    public void filterStations(String query) {

        List<Station> filteredEntities = new ArrayList<>();

        boolean force = false;

        // An empty or null query restores the full sorted list, and force stays false unless that
        // list is empty.
        if (TextUtils.isEmpty(query)) {
            filteredEntities = stations;
            view.showList();
        } else {
            filteredEntities.clear();
            if (stations == null) return;
            for (Station station : stations) {
                String stationName = station.getStationName();
                String pinyin = station.getPinyin();
                String shortPinyin = station.getShortPinyin();
                // This is a case-sensitive prefix test on the name, pinyin or short pinyin. A
                // query of "bj" keeps a station whose short pinyin begins with "bj", but not one
                // where "bj" only appears later.
                if (stationName.startsWith(query) || pinyin.startsWith(query) || shortPinyin.startsWith(query)) {
                    filteredEntities.add(station);
                }
            }
            force = true;
        }

        // An empty result shows the empty state and forces the view update, whether or not the
        // query was blank.
        if (filteredEntities.size() == 0) {
            view.showEmpty();
            force = true;
        } else {
            view.showList();
        }

        view.showStations(filteredEntities, force);
        view.hideLoading();
    }

    @Override
    public StationRepository getStationRepository() {
        return appModel.getStationRepository();
    }

    @Override
    public void saveAirport(Airport airport) {
        if (airport != null) {
            appModel.getStationRepository().recordStation(airport.getId(), StationTypeEnum.RECORD);
            appModel.getStationRepository().saveStation(airport);
        }
    }

    @Override
    public void saveOrRemoveAirport(Airport airport) {
        if (appModel.isRecordMode()) {
            appModel.removeAirport(airport);
        } else {
            appModel.addAirport(airport);
        }
    }

    @Override
    public void loadAirports() {
        RxUtils.subscribe(
                flightService.getAirports()
                        .compose(new ResponseTransformer()),
                new RequestObserver(new AirportsCallback(this), view));

    }

    /**
     * Holds the sorted stations. It is null until loadStationList runs, so start must come before
     * any filtering or section lookup.
     */
    public List<Station> stations;

    public final void loadStationList() {

        // Sorting a new list reorders only this presenter's copy, not the list the repository
        // returned.
        stations = new ArrayList<>(appModel.getStationRepository().getStations(StationTypeEnum.ALL_LIST));

        StationComparator comparator = new StationComparator();
        Collections.sort(stations, comparator);
        view.showStations(stations, false);
    }

    @Override
    public int getPositionForSection(int section) {

        for (int i = 0; i < stations.size(); i++) {
            String sortLetters = stations.get(i).getSortLetters();
            // The first sort letter is upper-cased and compared as a char code. Section 'B' (66)
            // returns the index of the first station whose letters start with b or B, and no match
            // gives -1.
            char firstChar = sortLetters.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions past the end map to section 0. Otherwise the raw first sort letter, not
        // upper-cased, is returned as its char code.
        if (stations.size() <= position) {
            return 0;
        }
        return stations.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }
}
