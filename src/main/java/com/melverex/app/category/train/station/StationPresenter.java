/*
 * Shows a sorted, searchable station list with letter sections. The constructor registers the
 * presenter with its view, but appModel and railwayService are assigned from outside and must be
 * set before start or refresh. start builds the view and calls loadStations, which copies and
 * sorts the store's full list into the stations field. The section lookups and filterStations all
 * read that field, so they rely on loadStations having run first.
 */
package com.melverex.app.category.train.station;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.SectionIndexer;

import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.comparator.StationComparator;
import com.melverex.app.pojo.enumeration.StationTypeEnum;

import core.shared.app.model.AppModel;
import core.shared.app.category.train.station.IStationPresenter;
import core.shared.app.category.train.station.StationLoadCallback;
import core.shared.app.category.train.station.StationView;
import core.shared.app.data.StationStore;
import core.shared.app.service.RailwayService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationPresenter implements IStationPresenter, SectionIndexer {
    public final StationView view;
    public AppModel appModel;
    public RailwayService railwayService;
    /**
     * Sorted working copy of the full list. It stays null until loadStations runs.
     */
    public List<Station> stations;


    public StationPresenter(@NonNull StationView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void refresh() {
        view.showLoading();
        // Only the loading state is shown here. The loaded list goes to StationLoadCallback, which
        // holds this presenter.
        railwayService.loadStationList().subscribe(new StationLoadCallback(this));
    }

    @Override
    public StationStore getStationStore() {
        return appModel.getStationStore();
    }

    /**
     * Scans for the first station whose upper-cased first sort letter equals the section code,
     * returning -1 if none does. For example, 65 matches the first station sorted under 'A' or
     * 'a'.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int position = 0; position < stations.size(); position++) {
            // 取出字母开头
            char firstChar = stations.get(position).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == sectionIndex) return position;
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A position past the end gives section 0. Otherwise the result is the raw code of the
        // first sort letter, which is not upper-cased here, so 'b' gives 98.
        if (stations.size() <= position) return 0;
        return stations.get(position).getSortLetters().charAt(0);
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    @Override
    public void start() {
        //初始化站点列表view的布局
        view.init();
        //加载站点数据
        loadStations();
    }

    @Override
    public void detach() {
        view.onDetach();
    }

    @Override
    public void onStationClicked(final TrainStation station) {
        if (station != null) {
            // A null station neither records nor saves anything.
            appModel.getStationStore().addStation(station.getStationName(), StationTypeEnum.RECORD);
            appModel.getStationStore().saveSelectedStation(station);
        }
    }

    /**
     * 过滤站点列表
     *
     * @param searchQuery 搜索框中查询的内容
     */
    @Override
    public void filterStations(String searchQuery) {
        boolean isFilter;
        List<Station> stationList = new ArrayList<>();
        // An empty query restores the whole sorted list. A non-empty query keeps stations whose
        // name, pinyin or short pinyin starts with it, case-sensitively: "b" matches "beijing" but
        // not "Beijing".
        if (TextUtils.isEmpty(searchQuery)) {
            // 如果searchEditText被清空,则恢复到原来的UI样式,并显示站点列表
            stationList = stations;
            view.hideEmptyView();
            isFilter = false;
        } else {
            // 过滤筛选出符合要求的站点列表
            stationList.clear();
            // With no list loaded, a non-empty query leaves the view unchanged.
            if (stations == null) return;

            for (Station station : stations) {
                String stationName = station.getStationName();
                String pinyin = station.getPinyin();
                String shortPinyin = station.getShortPinyin();
                if (stationName.startsWith(searchQuery)
                        || pinyin.startsWith(searchQuery)
                        || shortPinyin.startsWith(searchQuery)) {
                    stationList.add(station);
                }
            }
            isFilter = true;
        }

        // An empty result always reports isFilter as true, even when the query was empty.
        if (stationList.size() == 0) {
            view.showEmptyView();
            isFilter = true;
        } else
            view.hideEmptyView();

        view.showStations(stationList, isFilter);
        view.onStationsFiltered();
    }

    public final void loadStations() {
        // The new ArrayList lets the sort reorder this copy without touching the store's list.
        stations = new ArrayList<>(appModel.getStationStore().getStations(StationTypeEnum.ALL_LIST));
        // 根据a-z进行排序源数据
        Collections.sort(stations, new StationComparator());
        view.showStations(stations, false);
    }

    @Override
    public void selectStation(TrainStation trainStation) {
        // The same station fills the from or the to slot, depending on which end the model says is
        // being chosen.
        if (appModel.isChoosingFromStation())
            appModel.setFromStation(trainStation);
        else
            appModel.setToStation(trainStation);
    }

}
