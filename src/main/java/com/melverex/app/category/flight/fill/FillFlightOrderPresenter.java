/*
 * Backs the flight order form: it keeps the user's insurance selection, checks the contact,
 * mailing and passenger input read from the view, and builds the order request. start must run
 * first, because it creates the insurances list, seeded from AppModel, that the selection methods
 * and submitOrder read. submitOrder checks the input in a fixed order, stops at the first failure
 * with a toast, and saves the contact to AppModel. It then either creates a new order from a map
 * of parameters or, when pendingOrderId is set, queries that order instead. Network results go to
 * callback objects that receive this presenter.
 */
package com.melverex.app.category.flight.fill;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.Insurance;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.Traveler;
import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.melverex.app.pojo.pojo12306.Passenger;

import app.shared.core.category.flight.fill.FillOrderContract;
import app.shared.core.category.flight.fill.FillOrderView;
import app.shared.core.category.flight.fill.OrderCreateCallback;
import app.shared.core.category.flight.fill.QueryOrderCallback;
import app.shared.core.category.flight.fill.UserInfoCallback;
import core.shared.app.model.AppModel;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.FlightService;
import core.shared.app.service.UserService;
import core.shared.app.util.JsonUtils;
import core.shared.app.util.RxUtils;
import core.shared.app.util.ValidatorUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FillFlightOrderPresenter implements
        FillOrderContract {

    public final FillOrderView view;
    public FlightService flightService;
    public UserService userService;
    public AppModel appModel;
    /**
     * JSON of the receiver fields, rebuilt by submitOrder whenever mail is required, and sent only
     * in that case.
     */
    public String mailAddressInfo;
    /**
     * Insurances currently selected; null until start runs, so the selection methods and
     * submitOrder need start to have been called.
     */
    public List<Insurance> insurances;
    /**
     * When non-null, submitOrder queries this order instead of building a new one.
     */
    public String pendingOrderId;
    /**
     * Set to true by submitOrder when the cabin has a non-zero child price; nothing in this class
     * sets it back to false.
     */
    public boolean hasChild;

    public FillFlightOrderPresenter(@NonNull FillOrderView fillOrderView) {
        view = fillOrderView;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // A new list on each start, so earlier selections are dropped; later additions go into
        // this list, not into the one AppModel returned.
        insurances = new ArrayList<>();
        List<Insurance> ins = loadInsurances();
        if (ins != null) {
            insurances.addAll(ins);
        }
        view.init();
        String sName = appModel.getContactName();
        String sTel = appModel.getContactPhone();
        // The contact is prefilled when either stored value is present, and both values are passed
        // even if one is empty.
        if (!TextUtils.isEmpty(sName) || !TextUtils.isEmpty(sTel)) {
            view.setContact(sName, sTel);
        }
    }

    @Override
    public void close() {
        view.close();
    }

    @Override
    public void refresh() {
    }

    @Override
    public Flight getFlight() {
        return appModel.getFlight();
    }

    @Override
    public void setTotalPrice(float price) {
        appModel.setTotalPrice(price);
    }

    @Override
    public Cabin getCabin() {
        return appModel.getCabin();
    }

    @Override
    public LinkedHashMap<String, Passenger> getPassengers() {
        return appModel.getSelectedPassengers();
    }

    @Override
    public void showPassengerPicker() {
        view.showPassengerPicker();
    }

    @Override
    public boolean isInsuranceSelected(Insurance insurance) {
        // A null argument gives false, and null entries in the list are skipped.
        if (insurance != null) {
            for (Insurance item : insurances) {
                if (item != null) {
                    if (insurance.getId() == item.getId()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void setInsuranceSelected(Insurance insurance, boolean selected) {
        if (insurance != null) {
            // Selecting appends without looking for an existing entry, while deselecting removes
            // only the first entry with a matching id. Selecting the same insurance twice
            // therefore leaves two entries and needs two deselections.
            if (selected) {
                insurances.add(insurance);
            } else {
                for (int i = 0; i < insurances.size(); i++) {
                    Insurance item = insurances.get(i);
                    if (item != null) {
                        if (insurance.getId() == item.getId()) {
                            insurances.remove(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<Insurance> getInsurances() {
        return insurances;
    }

    @Override
    public List<Insurance> loadInsurances() {
        return appModel.getInsurances();
    }

    /**
     * 常用联系人选择
     */
    @Override
    public void managePassengers() {
        // User info is requested only when AppModel has none; navigation goes ahead right after
        // the request is issued, without waiting for its callback.
        if (appModel.getUserInfo() == null) {
            loadUserInfo();
        }
        view.navigate("/passenger/manage");
    }

    @Override
    public void submitOrder() {
        String tel = view.getContactPhone();
        String name = view.getContactName();
        boolean needMailAddress = view.isMailRequired();
        List<Passenger> passengerList = view.getPassengerList();
        int childCount = view.getChildCount();
        int infantCount = view.getInfantCount();
        int adultCount = view.getAdultCount();
        Flight flight = appModel.getFlight();
        Cabin cabin = appModel.getCabin();
        // hasChild comes from the cabin before any check, so it is set even when submission stops
        // at a later check.
        if (cabin.getChildPrice() != 0) {
            hasChild = true;
        }
        if (passengerList == null || passengerList.size() == 0) {
            view.showToast("请添加旅客");
            return;
        }
        // The three per-type counts from the view must add up to the list size; for example, 1
        // adult, 1 child and 0 infants need exactly 2 passengers.
        if ((adultCount + infantCount + childCount) != passengerList.size()) {
            view.showToast("出错了");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            view.showToast("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            view.showToast("请输入联系电话");
            return;
        }
        if (!ValidatorUtils.isValidName(name)) {
            view.showToast("请输入正确的姓名");
            return;
        }
        if (!ValidatorUtils.isValidPhone(tel)) {
            view.showToast("请输入正确的联系电话");
            return;
        }
        // The contact is saved as soon as it passes its checks, before the mail and passenger-type
        // checks, so it is kept even if a later check fails.
        appModel.setContactName(name);
        appModel.setContactPhone(tel);
        if (needMailAddress) {
            String receiverName = view.getReceiverName();
            String phone = view.getReceiverPhone();
            String address = view.getMailAddress();
            if (TextUtils.isEmpty(receiverName)) {
                view.showToast("请填写收件人姓名");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                view.showToast("请填写收件地址");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                view.showToast("请填写收件人联系电话");
                return;
            }
            if (!ValidatorUtils.isValidName(receiverName)) {
                view.showToast("输入的收件人姓名有误");
                return;
            }
            if (!ValidatorUtils.isValidPhone(phone)) {
                view.showToast("收件人联系号码有误");
                return;
            }
            // TreeMap keeps the keys sorted, so the map is iterated in key order when it is turned
            // into JSON.
            Map<String, String> mailInfo = new TreeMap<>();
            mailInfo.put("receiver_name", receiverName);
            mailInfo.put("receiver_phone", phone);
            mailInfo.put("mail_address", address);
            mailInfo.put("mail_price", "10");
            mailAddressInfo = JsonUtils.getInstance().toJson(mailInfo);
        }
        // Children or infants need a cabin with a child price, at least one adult is required, and
        // only one child or infant is allowed in total. For example, 2 adults plus 1 infant pass,
        // but 1 adult, 1 child and 1 infant fail the last check.
        if (!hasChild && (childCount != 0 || infantCount != 0)) {
            view.showToast("该舱位不支持儿童或婴儿购买");
            return;
        }
        if (adultCount == 0) {
            view.showToast("没有成人旅客");
            return;
        }
        if ((childCount + infantCount) > 1) {
            view.showToast("只能选择一个儿童或者婴儿旅客");
            return;
        }
        // The request is built from AppModel's selected passengers, not from the view's list
        // counted above.
        LinkedHashMap<String, Passenger> passengerMap = getPassengers();
        if (passengerMap == null || passengerMap.size() == 0) {
            view.showToast("请添加旅客");
            return;
        }
        LyUser user = appModel.getUser();
        // Without a logged-in user, the method returns without any message.
        if (user == null) {
            return;
        }
        if (pendingOrderId == null) {
            // A total price of zero stops submission silently.
            if (appModel.getTotalPrice() == 0) {
                return;
            }
            // Appending an empty string to the float gives text such as "1280.0" for a total of
            // 1280.
            String totalAmount = appModel.getTotalPrice() + "";
            String[] insuranceIds = null;
            int offerInsuranceSize = insurances.size();
            // One id array is shared by every traveler. Two selected insurances with ids 3 and 7
            // give {"3","7"} for each traveler, and no selection gives an empty array.
            if (offerInsuranceSize > 0) {
                insuranceIds = new String[offerInsuranceSize];
                for (int i = 0; i < offerInsuranceSize; i++) {
                    Insurance insurance = insurances.get(i);
                    if (insurance == null) {
                        continue;
                    }
                    insuranceIds[i] = insurance.getId() + "";
                }
            } else if (offerInsuranceSize == 0) {
                insuranceIds = new String[0];
            }
            Map<String, Object> orderParams = new TreeMap<>();
            orderParams.put("user_id", user.getUserId());
            List<Traveler> travelerList = new ArrayList<>();
            for (Map.Entry<String, Passenger> pair : passengerMap.entrySet()) {
                Passenger passenger = pair.getValue();
                if (passenger == null) {
                    continue;
                }
                Traveler traveler = new Traveler();
                // A passenger with no id type code gets "1"; otherwise the code is converted
                // through CertificateTypeEnum.changeValueFrom12306.
                String idCardType = TextUtils.isEmpty(passenger.getPassengerIdTypeCode()) ?
                        "1" : CertificateTypeEnum.changeValueFrom12306(passenger.getPassengerIdTypeCode()) + "";
                // The passenger type maps "2" to "1" and "100" to "2"; any other value, null
                // included, maps to "0".
                String passengerType = "2".equals(passenger.getPassengerType()) ? "1"
                        : "100".equals(passenger.getPassengerType()) ? "2" : "0";
                traveler.setPassengerType(passengerType);
                traveler.setPassenger(passenger.getPassengerName());
                traveler.setCertificatesNumber(passenger.getPassengerIdNo());
                traveler.setCertificatesType(idCardType);
                traveler.setInsurance(insuranceIds);
                travelerList.add(traveler);
            }
            // All travelers are serialized into one JSON string and sent as a single parameter.
            String travelers = JsonUtils.getInstance().toJson(travelerList);
            // Attached only when mail is required on this call, in which case mailAddressInfo was
            // just rebuilt above.
            if (needMailAddress && !TextUtils.isEmpty(mailAddressInfo)) {
                orderParams.put("user_address_info", mailAddressInfo);
            }
            orderParams.put("travelers", travelers);
            orderParams.put("order_type", "个人");
            orderParams.put("order_total_amount", totalAmount);
            // The ticket count is the number of map entries.
            orderParams.put("order_total_tickets", passengerMap.size() + "");
            orderParams.put("flight_number", flight.getFlightNo());
            orderParams.put("policy_id", cabin.getPolicyId());
            orderParams.put("dep_date", flight.getDepDate());
            orderParams.put("dep_code", flight.getDepCode());
            orderParams.put("arr_code", flight.getArrCode());
            orderParams.put("order_user_mobile", tel);
            orderParams.put("order_user_name", name);
            orderParams.put("seat_class", cabin.getSeatClass());
            orderParams.put("order_transaction_fee", "0");
            orderParams.put("order_service_fee", "0");
            orderParams.put("order_origin", appModel.getOrderOrigin());
            orderParams.put("parPrice", cabin.getParPrice() + "");
            createOrder(orderParams);
        } else {
            queryOrder(pendingOrderId);
        }
    }

    /**
     * Precondition: AppModel must hold a user, because its id is read without a check.
     */
    public final void loadUserInfo() {
        LyUser user = appModel.getUser();
        RxUtils.subscribe(
                userService.getUserInfo(user.getUserId()).compose(new ResponseTransformer()),
                new RequestObserver(new UserInfoCallback(this), view)
        );
    }

    /**
     * 创建订单
     */
    public final void createOrder(Map<String, Object> orderParams) {
        // Loading is shown before the request, and OrderCreateCallback handles the response with
        // this presenter.
        view.showLoading();
        RxUtils.subscribe(
                flightService.createOrder(orderParams)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new OrderCreateCallback(this), view,
                        4)
        );
    }

    /**
     * order query
     *
     * @param code order code
     */
    public final void queryOrder(final String code) {
        // A null or empty code is ignored without feedback.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        RxUtils.subscribe(flightService.queryOrder(code)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new QueryOrderCallback(this), view));
    }
}
