package com.melverex.app.category.hotel.city;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.HotelCity;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import common.lib.app.category.hotel.city.CityPresenterContract;
import common.lib.app.category.hotel.city.CityView;
import core.shared.app.base.BaseActivity;

/** Hotel city picker: a filter box over the sorted city list. */
@Route(path = "/hotel/city")
public class CityActivity extends BaseActivity implements CityView {
    private CityPresenterContract presenter;
    private EditText filter;
    private TextView noResult;
    private ListView list;
    private ArrayAdapter<String> adapter;
    private List<Station> shown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_city);
        CityPresenter p = new CityPresenter(this);
        p.appModel = app().appModel;
        p.hotelService = app().hotelService;
        p.start();
        // The bundled list is imported at start-up; with none stored the server's list is fetched.
        if (p.getStationStore().getCount(StationTypeEnum.ALL_LIST) == 0) {
            p.loadHotelCities();
        }
    }

    @Override
    public void setPresenter(CityPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        filter = findViewById(R.id.hotel_city_filter);
        noResult = findViewById(R.id.hotel_city_no_result);
        list = findViewById(R.id.hotel_city_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            HotelCity city = (HotelCity) shown.get(position);
            presenter.recordCity(city);
            presenter.selectCity(city);
            finish();
        });
        findViewById(R.id.hotel_city_clear).setOnClickListener(v -> presenter.reload());
        filter.addTextChangedListener(new TextWatcher() {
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
        });
    }

    @Override
    public void resetView() {
        filter.setText("");
    }

    @Override
    public void showNoResult() {
        noResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoResult() {
        noResult.setVisibility(View.GONE);
    }

    @Override
    public void showStations(List<Station> stations, boolean isNoResult) {
        shown = stations;
        adapter.clear();
        for (Station station : stations) {
            adapter.add(station.getStationName());
        }
    }

    @Override
    public void finishFilter() {
        list.setSelection(0);
    }
}
