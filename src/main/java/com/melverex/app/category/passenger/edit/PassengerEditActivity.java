/*
 * Edit screen for a single passenger. onCreate builds a PassengerEditPresenter, gives it the app
 * model and the user and railway services, and starts it. init uses the presenter field, so
 * setPresenter must run before init. init wires the inherited form's save action and the cancel
 * button to the presenter, then asks it to load the passenger. showPassenger copies the name, ID
 * number and certificate type into the inherited widgets. Cancelling reloads those widgets from
 * the presenter's stored passenger, and a finished edit closes the activity.
 */
package com.melverex.app.category.passenger.edit;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.category.passenger.PassengerFormActivity;
import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import core.client.app.category.passenger.edit.*;

@Route(path = "/passenger/edit")
public class PassengerEditActivity extends PassengerFormActivity implements PassengerEditView {
    private PassengerEditPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_edit);
        // The services are plain field assignments, so they have to be set before start() runs.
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
        initForm(v -> presenter.savePassenger());
        findViewById(R.id.passenger_cancel).setOnClickListener(v -> presenter.cancelEdit());
        presenter.loadPassenger();
    }

    @Override
    public void showPassenger(Passenger passenger) {
        name.setText(passenger.getPassengerName());
        number.setText(passenger.getPassengerIdNo());
        // Subtracts one to turn the converted certificate type into a zero-based spinner position:
        // a converted value of 1 selects the first entry.
        type.setSelection(CertificateTypeEnum.changeValueFrom12306(passenger.getPassengerIdTypeCode()) - 1);
    }

    @Override
    public String getInputName() {
        return name.getText().toString().trim();
    }

    @Override
    public String getInputCertificateType() {
        return certificateType();
    }

    @Override
    public String getInputCertificateNumber() {
        return number.getText().toString().trim();
    }

    @Override
    public void onCancelEdit() {
        // Re-renders the presenter's stored passenger, which throws away whatever the user typed.
        showPassenger(presenter.getPassenger());
    }

    @Override
    public void onEditFinished() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called; closing goes through the presenter instead.
        presenter.close();
    }
}
