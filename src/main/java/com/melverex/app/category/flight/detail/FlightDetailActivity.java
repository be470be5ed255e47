package com.melverex.app.category.flight.detail;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.PlaneRule;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;

import app.shared.core.category.flight.detail.FlightDetailContract;
import app.shared.core.category.flight.detail.FlightDetailView;
import core.shared.app.base.BaseActivity;

/** The picked flight with its cabins, each with the price and rules just asked; a cabin is booked from here. */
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
        ((TextView) findViewById(R.id.detail_flight)).setText(getString(R.string.flight_summary, f.getFlightNo(),
                f.getAirlineName(), f.getDepDate(), f.getDepTime(), f.getDepCode(), f.getArrTime(), f.getArrCode()));
        ((TextView) findViewById(R.id.detail_count)).setText(getString(R.string.flight_cabin_count, presenter.getTicketCount()));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        // The answer holds one rule item per cabin, in the cabins' order.
        for (int i = 0; i < f.getCabins().size(); i++) {
            Cabin cabin = f.getCabins().get(i);
            PlaneRule rule = presenter.getPlaneRules().get(i);
            adapter.add(getString(R.string.flight_cabin_item, cabin.getCabinName(), cabin.getSeatClass(), rule.getPrice(),
                    rule.getRefundRule(), rule.getChangeRule()));
        }
        ListView list = findViewById(R.id.detail_cabins);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> presenter.reserveInfo(f.getCabins().get(position)));
    }

    @Override
    public void showToast(String message) {
        super.showMessage(message);
    }

    /** The booking checks leave loading to this screen, so an error also ends it. */
    @Override
    public void showMessage(String message) {
        hideLoading();
        super.showMessage(message);
    }
}
