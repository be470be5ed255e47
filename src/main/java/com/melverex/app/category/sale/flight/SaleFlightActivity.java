package com.melverex.app.category.sale.flight;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Airport;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import core.client.app.category.sale.flight.SaleFlightPresenterContract;
import core.client.app.category.sale.flight.SaleFlightView;
import core.shared.app.base.BaseActivity;
import core.shared.app.util.DateUtils;

/** Flight sale page: the sale running now, airports to pick (departure, then arrival) with a search, and the date. */
@Route(path = "/flight/sale")
public class SaleFlightActivity extends BaseActivity implements SaleFlightView {
    private SaleFlightPresenterContract presenter;
    private ArrayAdapter<String> adapter;
    private List<Airport> shown = new ArrayList<>();
    private final Airport[] route = new Airport[2];
    private int picks;
    private Calendar date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_flight);
        SaleFlightPresenter p = new SaleFlightPresenter(this);
        p.appModel = app().appModel;
        p.flightService = app().flightService;
        p.start();
        p.loadAirports();
    }

    @Override
    public void setPresenter(SaleFlightPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        Map<String, Object> sale = app().appModel.getFlightSaleInfo();
        ((TextView) findViewById(R.id.sale_title)).setText(sale.get("title") + "：" + sale.get("description"));
        date = (Calendar) app().appModel.getFlightDate().clone();
        showRoute();
        findViewById(R.id.sale_date).setOnClickListener(v -> new DatePickerDialog(this, (picker, y, m, d) -> {
            date.set(y, m, d);
            showRoute();
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show());
        ListView list = findViewById(R.id.sale_airports);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            route[picks++ % 2] = shown.get(position);
            showRoute();
        });
        ((EditText) findViewById(R.id.sale_filter)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) presenter.loadAirports();
                else presenter.searchAirport(s.toString());
            }
        });
        findViewById(R.id.sale_search).setOnClickListener(v -> {
            if (route[0] == null || route[1] == null) {
                showMessage(getString(R.string.flight_pick_route));
            } else {
                presenter.saveSearchCondition(route[0], route[1], date);
                navigate("/flight/query");
                presenter.close();
            }
        });
    }

    private void showRoute() {
        ((TextView) findViewById(R.id.sale_route)).setText(getString(R.string.flight_route, route[0] == null ? "" : route[0].getStationName(),
                route[1] == null ? "" : route[1].getStationName(), DateUtils.format(date, "yyyy-MM-dd")));
    }

    @Override
    public void showAirports(List<Airport> airports) {
        shown = airports;
        adapter.clear();
        for (Airport airport : airports) adapter.add(airport.getStationName() + "  " + airport.getStationCode());
    }
}
