package com.melverex.app.category.flight.fill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.Insurance;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.category.flight.fill.FillOrderContract;
import app.shared.core.category.flight.fill.FillOrderView;
import core.shared.app.base.BaseActivity;
import core.shared.app.model.AppModel;

/** The flight order form: passengers, contact, insurance, optional mailing of the receipt, the total and submit. */
@Route(path = "/flight/fill")
public class FillFlightOrderActivity extends BaseActivity implements FillOrderView {
    private FillOrderContract presenter;
    private CheckBox mail;
    private int adults, children, infants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_flight_order);
        FillFlightOrderPresenter p = new FillFlightOrderPresenter(this);
        p.appModel = app().appModel;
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
        Flight f = presenter.getFlight();
        setText(R.id.fill_flight, f.getFlightNo() + " " + f.getDepDate() + " " + f.getDepTime() + " " + presenter.getCabin().getCabinName());
        mail = findViewById(R.id.fill_mail);
        mail.setOnCheckedChangeListener((button, checked) -> {
            findViewById(R.id.fill_mail_form).setVisibility(checked ? View.VISIBLE : View.GONE);
            showTotal();
        });
        findViewById(R.id.fill_insurance).setOnClickListener(v -> navigate("/flight/insurance"));
        findViewById(R.id.fill_add_passenger).setOnClickListener(v -> presenter.showPassengerPicker());
        findViewById(R.id.fill_submit).setOnClickListener(v -> presenter.submitOrder());
    }

    /** Shows what the passenger picker and the insurance screen left in the model. */
    @Override
    protected void onResume() {
        super.onResume();
        adults = children = infants = 0;
        List<String> names = new ArrayList<>();
        for (Passenger p : getPassengerList()) {
            // Passenger type "2" is a child, "100" an infant, any other an adult.
            if ("2".equals(p.getPassengerType())) children++;
            else if ("100".equals(p.getPassengerType())) infants++;
            else adults++;
            names.add(p.getPassengerName());
        }
        setText(R.id.fill_passengers, TextUtils.join("、", names));
        AppModel model = app().appModel;
        // The insurance screen picks one insurance (id -1: none); the form's selection follows it.
        Insurance chosen = model.getSelectedInsurance();
        for (Insurance i : presenter.loadInsurances()) {
            boolean on = i.getId() != -1 && i.getId() == chosen.getId();
            if (presenter.isInsuranceSelected(i) != on) presenter.setInsuranceSelected(i, on);
        }
        setText(R.id.fill_insurance, getString(R.string.flight_insurance, chosen.getName()));
        if (model.getName() != null) {
            setText(R.id.fill_receiver_name, model.getName());
            setText(R.id.fill_receiver_phone, model.getPhone());
            setText(R.id.fill_mail_address, model.getAddress());
        }
        mail.setChecked(model.isMailEnabled());
        showTotal();
    }

    /** Adult fare per adult, child fare per child or infant, the chosen insurances per passenger, 10 for mailing. */
    private void showTotal() {
        Cabin c = presenter.getCabin();
        float insurance = 0;
        for (Insurance i : presenter.getInsurances()) insurance += i.getPrice();
        float price = c.getParPrice() * adults + c.getChildPrice() * (children + infants)
                + insurance * (adults + children + infants) + (mail.isChecked() ? 10 : 0);
        presenter.setTotalPrice(price);
        setText(R.id.fill_total, getString(R.string.flight_total, price));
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
        return mail.isChecked();
    }

    @Override
    public List<Passenger> getPassengerList() {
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
        return text(R.id.fill_receiver_name);
    }

    @Override
    public String getReceiverPhone() {
        return text(R.id.fill_receiver_phone);
    }

    @Override
    public String getMailAddress() {
        return text(R.id.fill_mail_address);
    }
}
