/*
 * Presenter that saves a new passenger entered in the view, sending it to one of two backends
 * chosen by the service type held in AppModel. For any type other than TRAIN_12306 it posts a
 * short map with the app user's id to UserService. For TRAIN_12306 it builds a full form for
 * RailwayService and reads the reply with RailwayResponseTransformer. Each path has its own
 * callback bound to this presenter, and the view is passed to RequestObserver on both.
 */
package com.melverex.app.category.passenger.add;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;

import core.shared.app.model.AppModel;
import e.i.a.b.i.a.PassengerAddPresenterContract;
import e.i.a.b.i.a.PassengerAddViewContract;
import e.i.a.b.i.a.PassengerUserCallback;
import e.i.a.b.i.a.PassengerRailwayCallback;
import core.shared.app.network.rx.RailwayResponseTransformer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.RailwayService;
import core.shared.app.service.UserService;
import core.shared.app.util.RxUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PassengerAddPresenter implements PassengerAddPresenterContract {

    /** UI接口 */
    public final PassengerAddViewContract view;

    public AppModel appModel;
    public UserService userService;
    public RailwayService railwayService;

    /**
     * Holds the type used by the latest savePassenger call; each save overwrites it from AppModel
     * before anything else happens.
     */
    public ServiceTypeEnum serviceType = ServiceTypeEnum.TRAIN_LEYOU;

    public PassengerAddPresenter(@NonNull PassengerAddViewContract view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void finish() {
        view.finish();
    }

    @Override
    public void savePassenger() {
        serviceType = appModel.getServiceType();
        Passenger passenger = view.getData();
        // A null from getData ends the save without sending any request.
        if (passenger == null) {
            return;
        }

        if (serviceType != ServiceTypeEnum.TRAIN_12306) {
            LyUser user = appModel.getUser();
            // Without a logged-in user there is no user_id to send, so the method returns without
            // a request.
            if (user == null) {
                return;
            }

            Map<String, Object> params = new HashMap<>();
            params.put("user_id", user.getUserId());
            // Passenger keeps the id type as a 12306 code, and it is converted to this backend's
            // value here.
            params.put("certificates_type", CertificateTypeEnum.changeValueFrom12306(passenger.getPassengerIdTypeCode()));
            params.put("passenger", passenger.getPassengerName());
            // A fixed "0" is sent as the phone, not a value taken from the form.
            params.put("link_phone", "0");
            params.put("certificates_number", passenger.getPassengerIdNo());

            RxUtils.subscribe(userService
                            .addPassenger(params)
                            .compose(new ResponseTransformer()),
                    new RequestObserver(new PassengerUserCallback(this), view));
        } else {
            // TreeMap keeps its keys in sorted order, so the form fields are iterated
            // alphabetically rather than in the order they are put.
            Map<String, Object> params = new TreeMap<>();
            try {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice. If it were, the name key would simply be missing.
                params.put("passenger_name", URLEncoder.encode(passenger.getPassengerName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("sex_code", passenger.getSexCode());
            // Fields the form does not collect are sent as empty strings, so their keys are still
            // present in the request.
            params.put("_birthDate", "");
            params.put("country_code", passenger.getCountryCode());
            params.put("passenger_id_type_code", passenger.getPassengerIdTypeCode());
            params.put("passenger_id_no", passenger.getPassengerIdNo());
            params.put("mobile_no", "");
            params.put("phone_no", "");
            params.put("email", "");
            params.put("address", "");
            params.put("postalcode", "");
            params.put("passenger_type", passenger.getPassengerType());
            // Apart from the enter year read from AppModel, every studentInfoDTO field is a fixed
            // value or an empty string.
            params.put("studentInfoDTO.province_code", "11");
            params.put("studentInfoDTO.school_code", "");
            try {
                params.put("studentInfoDTO.school_name", URLEncoder.encode("简码/汉字", "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("studentInfoDTO.department", "");
            params.put("studentInfoDTO.school_class", "");
            params.put("studentInfoDTO.student_no", "");
            params.put("studentInfoDTO.school_system", "1");
            // Appending an empty string turns the year into text, matching the other string
            // values.
            params.put("studentInfoDTO.enter_year", appModel.getEnterYear() + "");
            params.put("studentInfoDTO.preference_card_no", "");
            params.put("studentInfoDTO.preference_from_station_name", "");
            params.put("studentInfoDTO.preference_from_station_code", "");
            params.put("studentInfoDTO.preference_to_station_name", "");
            params.put("studentInfoDTO.preference_to_station_code", "");
            RxUtils.subscribe(railwayService
                            .addPassenger(params)
                            .compose(new RailwayResponseTransformer()),
                    new RequestObserver(new PassengerRailwayCallback(this), view));
        }
    }

}
