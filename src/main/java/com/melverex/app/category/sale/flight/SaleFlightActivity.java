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
import core.shared.app.model.AppModel;
import core.shared.app.util.DateUtils;

/** Flight sale page: the sale running now, an airport list with search, and the route and date to search. */
@Route(path = "/flight/sale")
public class SaleFlightActivity extends BaseActivity implements SaleFlightView {
    private SaleFlightPresenterContract presenter;
    private TextView from, to, date;
    private ArrayAdapter<String> adapter;
    private List<Airport> shown = new ArrayList<>();
    private Airport fromAirport, toAirport;
    private Calendar flightDate;
    /** Whether the next airport picked is the departure. */
    private boolean pickFrom = true;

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
        AppModel model = app().appModel;
        Map<String, Object> sale = model.getFlightSaleInfo();
        if (sale != null) {
            ((TextView) findViewById(R.id.sale_title)).setText(sale.get("title") + "：" + sale.get("description"));
        }
        from = findViewById(R.id.sale_from);
        to = findViewById(R.id.sale_to);
        date = findViewById(R.id.sale_date);
        fromAirport = model.getFromAirport();
        toAirport = model.getToAirport();
        flightDate = (Calendar) model.getFlightDate().clone();
        showRoute();
        from.setOnClickListener(v -> pickFrom = true);
        to.setOnClickListener(v -> pickFrom = false);
        date.setOnClickListener(v -> new DatePickerDialog(this, (picker, y, m, d) -> {
            flightDate.set(y, m, d);
            showRoute();
        }, flightDate.get(Calendar.YEAR), flightDate.get(Calendar.MONTH), flightDate.get(Calendar.DAY_OF_MONTH)).show());
        ListView list = findViewById(R.id.sale_airports);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (pickFrom) fromAirport = shown.get(position);
            else toAirport = shown.get(position);
            pickFrom = false;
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
            if (fromAirport == null) {
                showMessage("请选择出发城市");
            } else if (toAirport == null) {
                showMessage("请选择到达城市");
            } else {
                presenter.saveSearchCondition(fromAirport, toAirport, flightDate);
                navigate("/flight/query");
                presenter.close();
            }
        });
    }

    private void showRoute() {
        String unset = getString(R.string.flight_unset);
        from.setText(getString(R.string.flight_from, fromAirport == null ? unset : fromAirport.getStationName()));
        to.setText(getString(R.string.flight_to, toAirport == null ? unset : toAirport.getStationName()));
        date.setText(DateUtils.format(flightDate, "yyyy-MM-dd") + " " + DateUtils.getWeekText(flightDate.get(Calendar.DAY_OF_WEEK)));
    }

    @Override
    public void showAirports(List<Airport> airports) {
        shown = airports;
        adapter.clear();
        for (Airport airport : airports) {
            adapter.add(airport.getStationName() + "  " + airport.getStationCode());
        }
    }
}
