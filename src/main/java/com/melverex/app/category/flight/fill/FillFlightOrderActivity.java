/*
 * Flight order form screen. It wires its presenter with the app model and the flight and user
 * services, sends the insurance tap to a separate route, and passes passenger and submit taps to
 * the presenter. Each time the screen resumes, it recounts passengers by type, syncs the selected
 * insurance from the app model, and recomputes the total price. That price is handed to the
 * presenter and shown on the submit button, and the count getters return what the latest resume
 * computed.
 */
package com.melverex.app.category.flight.fill;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import app.shared.core.category.flight.fill.*;
import core.shared.app.base.BaseActivity;
import core.shared.app.model.AppModel;

@Route(path = "/flight/fill")
public class FillFlightOrderActivity extends BaseActivity implements FillOrderView {
    private FillOrderContract presenter;
    private AppModel model;
    /**
     * Passenger counts by type, recomputed on every onResume and read back through the count
     * getters.
     */
    private int adults, children, infants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_flight_order);
        FillFlightOrderPresenter p = new FillFlightOrderPresenter(this);
        p.appModel = model = app().appModel;
        p.flightService = app().flightService;
        p.userService = app().userService;
        p.start();
    }

    @Override
    public void setPresenter(FillOrderContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        findViewById(R.id.fill_insurance).setOnClickListener(v -> navigate("/flight/insurance"));
        findViewById(R.id.fill_add_passenger).setOnClickListener(v -> presenter.showPassengerPicker());
        findViewById(R.id.fill_submit).setOnClickListener(v -> presenter.submitOrder());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts restart from zero, so returning from another screen does not add to the old
        // totals.
        adults = children = infants = 0;
        String names = "";
        for (Passenger p : getPassengerList()) {
            // Type "2" counts as a child and "100" as an infant; any other value, including null,
            // counts as an adult.
            if ("2".equals(p.getPassengerType())) children++;
            else if ("100".equals(p.getPassengerType())) infants++;
            else adults++;
            names += p.getPassengerName() + " ";
        }
        setText(R.id.fill_add_passenger, getString(R.string.flight_passengers, names));
        Insurance chosen = model.getSelectedInsurance();
        // Clears every insurance first, so at most the one held in the app model stays selected.
        for (Insurance i : presenter.loadInsurances()) presenter.setInsuranceSelected(i, false);
        // An id of -1 leaves all insurances unselected, though that insurance's name still fills
        // the insurance field.
        if (chosen.getId() != -1) presenter.setInsuranceSelected(chosen, true);
        setText(R.id.fill_insurance, chosen.getName());
        Cabin c = presenter.getCabin();
        // Infants pay the child fare, insurance is charged per passenger, and mail adds 10.
        // Example: fare 1000, child fare 500, 2 adults, 1 child, insurance 30 and mail on give
        // 2000 + 500 + 90 + 10 = 2600.
        float price = c.getParPrice() * adults + c.getChildPrice() * (children + infants)
                + chosen.getPrice() * (adults + children + infants) + (isMailRequired() ? 10 : 0);
        presenter.setTotalPrice(price);
        setText(R.id.fill_submit, getString(R.string.flight_submit, price));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void setContact(String name, String tel) {
        setText(R.id.fill_contact_name, name);
        setText(R.id.fill_contact_phone, tel);
    }

    @Override
    public void showPassengerPicker() {
        presenter.managePassengers();
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public String getContactPhone() {
        return text(R.id.fill_contact_phone);
    }

    @Override
    public String getContactName() {
        return text(R.id.fill_contact_name);
    }

    @Override
    public boolean isMailRequired() {
        return model.isMailEnabled();
    }

    @Override
    public List<Passenger> getPassengerList() {
        // Returns a fresh copy in the map's insertion order, or an empty list when the presenter
        // has no passengers, so callers can iterate without a null check.
        return presenter.getPassengers() == null ? new ArrayList<>() : new ArrayList<>(presenter.getPassengers().values());
    }

    @Override
    public int getChildCount() {
        return children;
    }

    @Override
    public int getInfantCount() {
        return infants;
    }

    @Override
    public int getAdultCount() {
        return adults;
    }

    @Override
    public String getReceiverName() {
        return model.getName();
    }

    @Override
    public String getReceiverPhone() {
        return model.getPhone();
    }

    @Override
    public String getMailAddress() {
        return model.getAddress();
    }
}
