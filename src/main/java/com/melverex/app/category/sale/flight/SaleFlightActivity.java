/*
 * Two-tap airport picker for a flight sale. The first tap stores the departure airport and shows
 * its name. The second tap saves a search from that airport to the tapped one, dated with a copy
 * of the selected calendar, opens the flight query page and closes. The filter field sends its
 * text to the presenter's airport search, and showAirports refills the list with the results.
 */
package com.melverex.app.category.sale.flight;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Airport;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import core.client.app.category.sale.flight.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/flight/sale")
public class SaleFlightActivity extends BaseActivity implements SaleFlightView {
    private SaleFlightPresenterContract presenter;
    private ArrayAdapter<String> adapter;
    private List<Airport> shown;
    /**
     * Null until the first tap, and nothing in this class resets it, so every later tap commits a
     * search.
     */
    private Airport from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_flight);
        SaleFlightPresenter p = new SaleFlightPresenter(this);
        p.appModel = app().appModel;
        p.flightService = app().flightService;
        p.start();
        // Asks for airports right after start; results come back through showAirports.
        p.loadAirports();
    }

    @Override
    public void setPresenter(SaleFlightPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        // The title comes from the "title" entry of the flight-sale info map, cast to String.
        setTitle((String) app().appModel.getFlightSaleInfo().get("title"));
        ListView list = findViewById(R.id.sale_airports);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (from == null) {
                // Relies on shown matching the adapter's row order, which showAirports keeps in
                // step.
                from = shown.get(position);
                showMessage(from.getStationName());
            } else {
                // Cloning the calendar gives the saved condition its own copy, so later changes to
                // the shared selected date don't change it.
                presenter.saveSearchCondition(from, shown.get(position), (Calendar) app().appModel.getSelectedCalendar().clone());
                navigate("/flight/query");
                presenter.close();
            }
        });
        ((TextView) findViewById(R.id.sale_filter)).setOnEditorActionListener((v, action, event) -> {
            // Returning true consumes the editor action.
            presenter.searchAirport(v.getText().toString());
            return true;
        });
    }

    @Override
    public void showAirports(List<Airport> airports) {
        shown = airports;
        adapter.clear();
        for (Airport airport : airports) adapter.add(airport.getStationName());
    }
}
