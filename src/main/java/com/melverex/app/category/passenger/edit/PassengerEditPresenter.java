/*
 * Loads and saves one passenger record, sending each request to the user service or, when the app
 * model's service type is TRAIN_12306, to the railway service. Both loadPassenger and
 * savePassenger read the service type and the current passenger from the shared AppModel on every
 * call, so a passenger must already have been selected in it. Saving validates the view's inputs,
 * stops without a request when nothing changed, sets a sex code, then builds the request map for
 * the chosen backend. Responses go to callback objects that hold this presenter, wrapped in a
 * RequestObserver that also receives the view.
 */
package com.melverex.app.category.passenger.edit;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.model.AppModel;
import core.client.app.category.passenger.edit.LoadRailwayPassengerCallback;
import core.client.app.category.passenger.edit.LoadUserPassengerCallback;
import core.client.app.category.passenger.edit.PassengerEditPresenterContract;
import core.client.app.category.passenger.edit.PassengerEditView;
import core.client.app.category.passenger.edit.SaveRailwayPassengerCallback;
import core.client.app.category.passenger.edit.SaveUserPassengerCallback;
import core.shared.app.network.rx.RailwayResponseTransformer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.RailwayService;
import core.shared.app.service.UserService;
import core.shared.app.util.RxUtils;
import core.shared.app.util.ValidatorUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PassengerEditPresenter implements PassengerEditPresenterContract {

    /**
     * Only a default: loadPassenger and savePassenger both overwrite it from appModel before
     * branching on it.
     */
    public ServiceTypeEnum serviceType = ServiceTypeEnum.TRAIN_LEYOU;

    /**
     * These public fields and appModel are assigned from outside and used without null checks, so
     * they must be set before loadPassenger or savePassenger runs.
     */
    public UserService userService;
    public RailwayService railwayService;
    public AppModel appModel;

    @NonNull
    public final PassengerEditView view;

    /**
     * The view holds this presenter as soon as it is built, while the service fields and appModel
     * are still null.
     */
    public PassengerEditPresenter(@NonNull PassengerEditView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadPassenger() {
        serviceType = appModel.getServiceType();
        Passenger passenger = appModel.getCurrentPassenger();

        // With no current passenger there is nothing to load, so the method returns without a
        // request or a message.
        if (passenger == null) return;
        if (serviceType != ServiceTypeEnum.TRAIN_12306) {
            LyUser lyUser = appModel.getLyUser();
            // The user-service branch also requires a LyUser and returns silently without one,
            // although the map below only uses the passenger code.
            if (lyUser == null) return;
            Map<String, Object> map = new HashMap<>();
            map.put("id", passenger.getCode());
            RxUtils.subscribe(userService.queryPassenger(map).compose(new ResponseTransformer()), new RequestObserver(new LoadUserPassengerCallback(this), view));
        } else {
            // The railway branch uses a TreeMap, so its parameters iterate in key order, unlike
            // the HashMap of the other branch.
            Map<String, Object> map = new TreeMap<>();
            map.put("passenger_name", passenger.getPassengerName());
            map.put("passenger_id_type_code", passenger.getPassengerIdTypeCode());
            map.put("passenger_id_no", passenger.getPassengerIdNo());
            map.put("isUserSelf", "");
            // The loaded record is handled by LoadRailwayPassengerCallback rather than returned
            // here.
            RxUtils.subscribe(railwayService.showPassenger(map).compose(new RailwayResponseTransformer()), new RequestObserver(new LoadRailwayPassengerCallback(this), view));
        }
    }

    @Override
    public void cancelEdit() {
        view.onCancelEdit();
    }

    @Override
    public Passenger getPassenger() {
        return appModel.getCurrentPassenger();
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void savePassenger() {
        serviceType = appModel.getServiceType();
        String name = view.getInputName();
        String certType = view.getInputCertificateType();
        String certNo = view.getInputCertificateNumber();
        // Checks run in order, name and then certificate number, stopping at the first failure
        // with a message; no request is sent unless all pass.
        if (!ValidatorUtils.isValidName(name)) {
            view.showMessage("请输入正确的姓名");
            return;
        }
        // The ID_CARD type, matched by its 12306 code, gets the dedicated ID-card check, and any
        // other type is checked together with its type code; certType must be non-null since
        // equals is called on it.
        if (certType.equals(CertificateTypeEnum.ID_CARD.value12306())) {
            if (!ValidatorUtils.isValidIdCard(certNo)) {
                view.showMessage("请输入正确的身份证号");
                return;
            }
        } else if (!ValidatorUtils.isValidCertificate(certType, certNo)) {
            view.showMessage("请输入正确的证件号码");
            return;
        }
        // From here a current passenger is required, and its id number, name and type must be
        // non-null because equals is called on each.
        Passenger passenger = appModel.getCurrentPassenger();
        String oldCertNo = passenger.getPassengerIdNo(), oldName = passenger.getPassengerName(), oldCertType = passenger.getPassengerIdTypeCode();

        // Values are compared as typed, before the upper-casing below, so an id number that
        // differs only in letter case counts as a change and is sent.
        if (oldCertNo.equals(certNo) && oldName.equals(name) && oldCertType.equals(certType)) {
            view.showMessage("未做改动");
            view.onEditFinished();
            return;
        }

        // The 17th digit of an ID card number is even for women and odd for men
        if (certType.equals(CertificateTypeEnum.ID_CARD.value12306()))
            passenger.setSexCode(Integer.parseInt(certNo.charAt(16) + "") % 2 == 0 ? "F" : "M");
        else if (TextUtils.isEmpty(passenger.getSexCode()))
            passenger.setSexCode("M");

        // Runs after the no-change check and after the sex code is set, where an ID card gives F
        // or M by the parity of the character at index 16 (for example '3' gives M) and other
        // types keep their code or get M when empty; an input ending in lowercase x is sent ending
        // in X.
        certNo = certNo.toUpperCase();

        // The update here needs appModel.getLyUser() to be non-null, which is not checked, unlike
        // in loadPassenger, and converts the certificate type from its 12306 code with
        // changeValueFrom12306.
        if (serviceType != ServiceTypeEnum.TRAIN_12306) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", passenger.getCode());
            map.put("user_id", appModel.getLyUser().getUserId());
            map.put("certificates_type", CertificateTypeEnum.changeValueFrom12306(certType));
            map.put("passenger", name);
            map.put("certificates_number", certNo);
            RxUtils.subscribe(userService.updatePassenger(map).compose(new ResponseTransformer()), new RequestObserver(new SaveUserPassengerCallback(this), view));
        } else {
            // The old_ keys carry the name, type and number read before editing, alongside the new
            // values.
            Map<String, Object> map = new TreeMap<>();
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice; if it were, both name entries would be missing from the map.
            try {
                map.put("passenger_name", URLEncoder.encode(name, "UTF-8"));
                map.put("old_passenger_name", URLEncoder.encode(oldName, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // sex_code holds the value set above, and the contact and type fields are copied
            // unchanged from the current passenger.
            map.put("sex_code", passenger.getSexCode());
            map.put("_birthDate", "");
            map.put("country_code", passenger.getCountryCode());
            map.put("passenger_id_type_code", certType);
            map.put("old_passenger_id_type_code", oldCertType);
            map.put("passenger_id_no", certNo);
            map.put("old_passenger_id_no", oldCertNo);
            map.put("mobile_no", passenger.getMobileNo());
            map.put("phone_no", passenger.getPhoneNo());
            map.put("email", passenger.getEmail());
            map.put("address", passenger.getAddress());
            map.put("postalcode", passenger.getPostalCode());
            map.put("passenger_type", passenger.getPassengerType());
            // The studentInfoDTO entries are fixed values, except enter_year, which comes from
            // appModel.getEnterYear() as a string.
            map.put("studentInfoDTO.province_code", "11");
            map.put("studentInfoDTO.school_code", "");
            try {
                map.put("studentInfoDTO.school_name", URLEncoder.encode("简码/汉字", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("studentInfoDTO.department", "");
            map.put("studentInfoDTO.school_class", "");
            map.put("studentInfoDTO.student_no", "");
            map.put("studentInfoDTO.school_system", "1");
            map.put("studentInfoDTO.enter_year", "" + appModel.getEnterYear());
            map.put("studentInfoDTO.preference_card_no", "");
            map.put("studentInfoDTO.preference_from_station_name", "");
            map.put("studentInfoDTO.preference_to_station_name", "");
            map.put("studentInfoDTO.preference_from_station_code", "");
            map.put("studentInfoDTO.preference_to_station_code", "");
            // The result is handled by SaveRailwayPassengerCallback, as the user branch's result
            // is by SaveUserPassengerCallback.
            RxUtils.subscribe(railwayService.editPassenger(map).compose(new RailwayResponseTransformer()), new RequestObserver(new SaveRailwayPassengerCallback(this), view));
        }
    }

    @Override
    public void close() {
        view.closeView();
    }
}
