package com.melverex.app.category.passenger.edit;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import core.client.app.category.passenger.edit.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/passenger/edit")
public class PassengerEditActivity extends BaseActivity implements PassengerEditView {
    private PassengerEditPresenterContract presenter;
    private EditText name, number;
    private Spinner type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_edit);
        PassengerEditPresenter p = new PassengerEditPresenter(this);
        p.appModel = app().appModel;
        p.userService = app().userService;
        p.railwayService = app().railwayService;
        p.start();
    }

    @Override
    public void setPresenter(PassengerEditPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        name = findViewById(R.id.passenger_name);
        number = findViewById(R.id.passenger_cert_no);
        type = findViewById(R.id.passenger_cert_type);
        type.setAdapter(ArrayAdapter.createFromResource(this, R.array.certificate_types, android.R.layout.simple_spinner_item));
        findViewById(R.id.passenger_save).setOnClickListener(v -> presenter.savePassenger());
        findViewById(R.id.passenger_cancel).setOnClickListener(v -> presenter.cancelEdit());
        presenter.loadPassenger();
    }

    @Override
    public void showPassenger(Passenger passenger) {
        name.setText(passenger.getPassengerName());
        number.setText(passenger.getPassengerIdNo());
        type.setSelection(CertificateTypeEnum.changeValueFrom12306(passenger.getPassengerIdTypeCode()) - 1);
    }

    @Override
    public String getInputName() {
        return name.getText().toString().trim();
    }

    @Override
    public String getInputCertificateType() {
        return CertificateTypeEnum.values()[type.getSelectedItemPosition()].value12306();
    }

    @Override
    public String getInputCertificateNumber() {
        return number.getText().toString().trim();
    }

    @Override
    public void onCancelEdit() {
        showPassenger(presenter.getPassenger());
    }

    @Override
    public void onEditFinished() {
        finish();
    }

    @Override
    public void onBackPressed() {
        presenter.close();
    }
}
