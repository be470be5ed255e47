/*
 * Presenter for the hotel city picker. start shows the view and copies the stations from the
 * model's hotel city store into the stations list, sorted with StationComparator. filterStations
 * narrows that list by a prefix of the name, pinyin or short pinyin and pushes the result to the
 * view. The SectionIndexer methods map between list positions and the first sort letter of each
 * station. loadHotelCities fetches cities from HotelService and routes the reply to CitiesHandler,
 * while recordCity and selectCity write the chosen city back to the model.
 */
package com.melverex.app.category.hotel.city;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.comparator.StationComparator;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import core.shared.app.model.AppModel;
import common.lib.app.category.hotel.city.CitiesHandler;
import common.lib.app.category.hotel.city.CityPresenterContract;
import common.lib.app.category.hotel.city.CityView;
import core.shared.app.data.StationStore;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.HotelService;
import core.shared.app.util.RxUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 默认的城市选择的实现
 */

public class CityPresenter implements CityPresenterContract,SectionIndexer{
    public AppModel appModel;
    public final CityView view;
    public HotelService hotelService;
    /**
     * The sorted list built by loadStations. The section lookups and filterStations read it, so
     * they depend on start having run.
     */
    public List<Station> stations;

    public CityPresenter(@NonNull CityView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadHotelCities() {
        RxUtils.subscribe(this.hotelService.getHotelCities()
                .compose(new ResponseTransformer()),
                new RequestObserver(new CitiesHandler(this),view));
    }

    @Override
    public void recordCity(HotelCity city) {
        if (city != null) {
            // The city name is recorded with type RECORD first, then the city itself is stored; a
            // null city is ignored.
            this.appModel.getHotelCityStore().addRecord(city.getStationName(), StationTypeEnum.RECORD);
            this.appModel.getHotelCityStore().addHotelCity(city);
        }
    }

    @Override
    public void start() {
        this.view.init();
        this.loadStations();
    }

    @Override
    public StationStore getStationStore() {
        return this.appModel.getHotelCityStore();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Walks the list in sorted order and returns the first index whose upper-cased first sort
        // letter has a char code equal to sectionIndex, so 66 ('B') finds the first station under
        // B. Returns -1 when nothing matches.
        for (int i = 0; i < stations.size(); i++) {
            String letter = stations.get(i).getSortLetters().toUpperCase();
            int firstLetter = letter.charAt(0);
            if (firstLetter == sectionIndex) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int i) {
        if (stations.size() <= i)
            return 0;
        // The section is the char code of the first sort letter, not upper-cased here; positions
        // past the end map to section 0.
        return stations.get(i).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public void reload() {
        this.view.resetView();
    }

    @Override
    public void filterStations(String filterStr) {
        List<Station> filterStations = new ArrayList<>();
        boolean isNoResult = false;
        // An empty query shows the full sorted list and hides the no-result view.
        if (TextUtils.isEmpty(filterStr)) {
            filterStations = this.stations;
            view.hideNoResult();
        } else {
            filterStations.clear();
            // When no stations are loaded, a non-empty filter returns before the view is touched.
            if (stations == null) {
                return;
            }
            for (Station station : stations) {
                String name = station.getStationName();
                String pinyin = station.getPinyin();
                String shortPinyin = station.getShortPinyin();
                // Matching is a case-sensitive prefix test, so a filter of "bj" matches any
                // station whose name, pinyin or short pinyin starts with exactly "bj".
                if (name.startsWith(filterStr)
                        || pinyin.startsWith(filterStr)
                        || shortPinyin.startsWith(filterStr)
                        ) {
                    filterStations.add(station);
                }
            }
            isNoResult = true;
        }
        // An empty result from either branch shows the no-result view and passes true to
        // showStations.
        if (filterStations.size() == 0) {
            view.showNoResult();
            isNoResult = true;
        } else {
            view.hideNoResult();
        }
        view.showStations(filterStations, isNoResult);
        view.finishFilter();
    }

    public final void loadStations() {
        // A new ArrayList is made, so sorting does not reorder the list the store returned.
        stations = new ArrayList<>(this.appModel.getHotelCityStore()
                .getStations(StationTypeEnum.ALL_LIST));
        StationComparator comparator = new StationComparator();
        Collections.sort(stations, comparator);
        view.showStations(stations, false);
    }

    @Override
    public void selectCity(HotelCity city) {
        this.appModel.setHotelCity(city);
    }
}
