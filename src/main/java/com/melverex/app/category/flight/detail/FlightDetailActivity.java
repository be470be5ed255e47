/*
 * Flight detail screen. It wires its presenter with the app model and the admin and order
 * services, then starts it. On init it lists one row per cabin with name, price, refund rule and
 * change rule, and a tap passes that cabin to reserveInfo.
 */
package com.melverex.app.category.flight.detail;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import app.shared.core.category.flight.detail.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/flight/detail")
public class FlightDetailActivity extends BaseActivity implements FlightDetailView {
    private FlightDetailContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_detail);
        FlightDetailPresenter p = new FlightDetailPresenter(this);
        p.appModel = app().appModel;
        p.adminService = app().adminService;
        p.orderService = app().orderService;
        p.start();
    }

    @Override
    public void setPresenter(FlightDetailContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        Flight f = presenter.getFlight();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < f.getCabins().size(); i++) {
            // Plane rules are matched to cabins by index, so the rule list must be at least as
            // long as the cabin list, or get(i) throws.
            PlaneRule rule = presenter.getPlaneRules().get(i);
            adapter.add(getString(R.string.flight_cabin_item, f.getCabins().get(i).getCabinName(), rule.getPrice(),
                    rule.getRefundRule(), rule.getChangeRule()));
        }
        ListView list = findViewById(R.id.detail_cabins);
        list.setAdapter(adapter);
        // The position indexes straight into the cabin list because rows were added in the same
        // order.
        list.setOnItemClickListener((parent, view, position, id) -> presenter.reserveInfo(f.getCabins().get(position)));
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }
}
