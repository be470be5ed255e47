/*
 * Collects a new passenger from the shared form and turns it into a Passenger object for the
 * presenter's save action. getData returns null after showing a message when the name or number is
 * blank.
 */
package com.melverex.app.category.passenger.add;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.category.passenger.PassengerFormActivity;
import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import java.util.Map;

import core.shared.app.util.JsonUtils;
import e.i.a.b.i.a.*;

@Route(path = "/passenger/add")
public class PassengerAddActivity extends PassengerFormActivity implements PassengerAddViewContract {
    private PassengerAddPresenterContract presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_add);
        PassengerAddPresenter p = new PassengerAddPresenter(this);
        p.appModel = app().appModel;
        p.userService = app().userService;
        p.railwayService = app().railwayService;
        p.start();
    }

    @Override
    public void setPresenter(PassengerAddPresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        initForm(v -> presenter.savePassenger());
    }

    @Override
    public Passenger getData() {
        // Both values are trimmed, so input of only spaces counts as blank.
        String fullName = name.getText().toString().trim(), no = number.getText().toString().trim();
        if (fullName.isEmpty() || no.isEmpty()) {
            showMessage(getString(R.string.passenger_incomplete));
            return null;
        }
        String code = certificateType();
        // Only an 18-character ID_CARD number can set female, and the digit at index 16 decides.
        // An even digit such as 4 gives F, an odd one such as 3 gives M, and every other case is
        // M.
        boolean female = code.equals(CertificateTypeEnum.ID_CARD.value12306()) && no.length() == 18 && (no.charAt(16) - '0') % 2 == 0;
        // The map keys are the Passenger property names the mapper fills. passengerType and
        // countryCode are fixed values, and no value can be null because blank fields return
        // earlier.
        return JsonUtils.getInstance().getMapper().convertValue(Map.of("passengerName", fullName, "passengerIdTypeCode", code, "passengerIdNo", no,
                "passengerType", "1", "countryCode", "CN", "sexCode", female ? "F" : "M"), Passenger.class);
    }
}
