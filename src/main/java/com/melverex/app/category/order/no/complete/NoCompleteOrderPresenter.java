/*
 * Presenter for the list of unfinished train orders, working from the user and the OrderDB held in
 * the shared AppModel. onLoadOrders asks OrderService for the user's train order list, or sends
 * the user to the login route when no user id is present. onQueryOrder copies the OrderDB sequence
 * number into sequenceNo and queries the railway service. buildAndSubmitOrder turns the OrderDB
 * tickets into a JSON passenger list and a sorted parameter map, then creates the order through
 * OrderService. Each request runs through RxUtils, with a RequestObserver that holds the view and
 * a callback built on this presenter. Cancelling by sequenceNo reports through onCancelSuccess,
 * retryCancel and onCancelFailed, and retryCancel schedules a RetryCancelRunnable two seconds
 * later.
 */
package com.melverex.app.category.order.no.complete;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.TrainTraveler;
import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.melverex.app.pojo.enumeration.OrderChildTypeEnum;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.enumeration.TrainOrderSourceEnum;
import com.melverex.app.pojo.pojo12306.OrderDB;
import com.melverex.app.pojo.pojo12306.PassengerDTO;
import com.melverex.app.pojo.pojo12306.Ticket;

import core.shared.app.model.AppModel;
import shared.app.core.contract.order.no.complete.BuildOrderCallback;
import shared.app.core.contract.order.no.complete.CancelRailwayCallback;
import shared.app.core.contract.order.no.complete.LoadOrdersCallback;
import shared.app.core.contract.order.no.complete.LoadUnpaidOrdersCallback;
import shared.app.core.contract.order.no.complete.NoCompleteOrderBasePresenter;
import shared.app.core.contract.order.no.complete.NoCompleteOrderView;
import shared.app.core.contract.order.no.complete.RailwayOrderCallback;
import shared.app.core.contract.order.no.complete.RetryCancelRunnable;
import core.shared.app.network.rx.RailwayResponseTransformer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.OrderService;
import core.shared.app.service.RailwayService;
import core.shared.app.util.DateUtils;
import core.shared.app.util.JsonUtils;
import core.shared.app.util.RxUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <未完成订单 业务层/>
 */
public class NoCompleteOrderPresenter implements NoCompleteOrderBasePresenter {


    /**
     * Not assigned in this class; each network method dereferences its service, so these fields
     * must be set before any of them runs.
     */
    public OrderService orderService;


    public RailwayService railwayService;


    public AppModel appModel;


    public final NoCompleteOrderView view;

    /**
     * <构造函数，设置view的presenter为当前presenter的实例/>
     */
    public NoCompleteOrderPresenter(@NonNull NoCompleteOrderView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    /**
     * <生命周期初始化代码/>
     */
    @Override
    public void start() {
        view.init();
    }

    /**
     * <生命周期销毁代码/>
     */
    @Override
    public void destroy() {
        view.close();
    }

    @Override
    public OrderDB getOrderDb() {
        return appModel.getOrderDb();
    }

    @Override
    public void onRefresh() {
        view.refreshView();
    }

    /**
     * 12306订单编号
     */
    public String sequenceNo = "";

    @Override
    public void onLoadOrders() {
        loadUnpaidOrders();
    }

    /**
     * <获取未支付订单数据/>
     */
    public final void loadUnpaidOrders() {
        LyUser user = appModel.getUser();
        // A null user and a user with an empty id are handled the same way: both go to the login
        // route and no request is sent.
        String userId = user == null ? null : user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            view.navigate("/user/lyLogin");
            return;
        }
        // Loading is shown only once a request is certain to be sent.
        view.showLoading();
        RxUtils.subscribe(orderService.getOrderList(OrderTypeEnum.TRAIN.value(), userId, 1)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new LoadUnpaidOrdersCallback(this), view,
                        0));
    }

    /**
     * <获取订单数据/>
     */
    public final void loadOrdersByUserId(String userId) {

        // Passes the user id with the TRAIN type; LoadOrdersCallback receives the result.
        RxUtils.subscribe(orderService.getOrderByType(OrderTypeEnum.TRAIN.value(), userId)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new LoadOrdersCallback(this), view, 4));
    }


    @Override
    public void onQueryOrder() {

        OrderDB orderDB = getOrderDb();

        // Stored as a field because cancelRailwayOrder reads it later; getOrderDb must not return
        // null here, since getSequenceNo is called on it directly.
        sequenceNo = orderDB.getSequenceNo();

        queryRailwayOrder();
    }

    public final void buildAndSubmitOrder(ServiceTypeEnum serviceTypeEnum) {
        LyUser user = appModel.getUser();

        // A missing user, OrderDB or ticket list each return quietly, with no request and no
        // message.
        if (user == null) {
            return;
        }

        OrderDB orderDB = getOrderDb();

        if (orderDB == null) {
            return;
        }

        List<Ticket> tickets = orderDB.getTickets();
        if (tickets == null) {
            return;
        }

        // The first ticket gives order_ticket_price, which is its price divided by 100, so 12850
        // becomes 128.5; the list must not be empty, since get(0) is called.
        Ticket ticketFirst = tickets.get(0);
        String seatClass = ticketFirst.getSeatTypeName();

        //首张票价
        float ticketPrice = ticketFirst.getTicketPrice() / 100f;


        // A TreeMap keeps the parameter keys sorted by name.
        Map<String, Object> params = new TreeMap<>();
        List<TrainTraveler> passengers = new ArrayList<>();
        for (Ticket ticket : tickets) {

            PassengerDTO passengerDTO = ticket.getPassengerDTO();


            // The certificate type stays 1 when the passenger has no id type code; otherwise
            // CertificateTypeEnum maps the code.
            int leyouFrom12306CertificateType = 1;
            if (!TextUtils.isEmpty(passengerDTO.getPassengerIdTypeCode())) {
                leyouFrom12306CertificateType = CertificateTypeEnum
                        .changeValueFrom12306(passengerDTO.getPassengerIdTypeCode());
            }


            // Ticket type code "2" gives passenger type "1"; every other code, null included,
            // gives "0".
            String passengerType = "0";
            if ("2".equals(ticket.getTicketTypeCode())) {
                passengerType = "1";
            }

            TrainTraveler traveler = new TrainTraveler();
            traveler.setPassenger_type(passengerType);
            traveler.setPassenger(ticket.getPassengerDTO().getPassengerName());
            traveler.setCertificates_type(leyouFrom12306CertificateType + "");
            traveler.setCertificates_number(ticket.getPassengerDTO().getPassengerIdNo());
            // Each traveller's price is sent as the string of a double, so 12850 becomes "128.5".
            traveler.setOrder_ticket_price(ticket.getTicketPrice() / 100.0 + "");
            // Joins the coach number, the literal 车厢 and the seat name; for example, coach 05 and
            // seat 12A give 05车厢12A.
            traveler.setSeat_number(ticket.getCoachNo() + "车厢" + ticket.getSeatName());
            traveler.setPurchase_id(ticket.getTicketNo());
            // seatClass is overwritten on every pass, so seat_class ends up as the last ticket's
            // seat type, not the first's.
            seatClass = ticket.getSeatTypeName();
            traveler.setSeat_class(seatClass);
            passengers.add(traveler);
        }
        String passengersStr = JsonUtils.getInstance().toJson(passengers);

        //出发时间
        Calendar departCalendar = DateUtils.parse(orderDB.getStartTrainDatePage(), "yyyy-MM-dd HH:mm");
        // When the departure string cannot be parsed, the current time is used instead.
        if (departCalendar == null) {
            departCalendar = Calendar.getInstance();
        }
        //抵达时间
        Calendar arriveCalendar = DateUtils.parse(orderDB.getArriveTimePage(), "HH:mm");
        if (arriveCalendar == null) {
            arriveCalendar = Calendar.getInstance();
        }
        // Only the arrival clock time is known, so it takes the departure date and is moved one
        // day later if it would fall before departure; for example, departing 22:30 and arriving
        // 06:10 puts the arrival on the next day.
        arriveCalendar.set(departCalendar.get(Calendar.YEAR), departCalendar.get(Calendar.MONTH),
                departCalendar.get(Calendar.DAY_OF_MONTH));
        if (arriveCalendar.before(departCalendar)) {
            arriveCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // The stored total is divided by 100 as a double, so 25700 gives 257.0.
        double totalPrice = orderDB.getTicketPriceAll();
        totalPrice /= 100.0;


        params.put("order_total_amount", totalPrice);
        params.put("order_total_tickets", orderDB.getTicketTotalnum());
        params.put("tickets_number", orderDB.getSequenceNo());
        params.put("ticket_username", appModel.getTicketUsername());
        params.put("ticket_password", appModel.getTicketPassword());
        params.put("app_id", "20");
        params.put("user_id", user.getUserId());
        params.put("service_fee", 0f);
        params.put("trade_fee", 0);
        params.put("order_ticket_price", ticketPrice);
        // An empty mobile or name is sent as "0".
        params.put("order_user_mobile", !TextUtils.isEmpty(appModel.getUserMobile()) ? appModel.getUserMobile() : "0");
        params.put("order_user_name", !TextUtils.isEmpty(appModel.getUserName()) ? appModel.getUserName() : "0");
        params.put("order_child_type", OrderChildTypeEnum.TRAIN.value());
        params.put("order_origin", appModel.getOrigin());
        params.put("order_code", orderDB.getTrainCodePage());
        // Only the first entry of each station list is used, so these lists must not be empty.
        params.put("start_station", orderDB.getFromStationNamePage().get(0));
        params.put("arrive_station", orderDB.getToStationNamePage().get(0));
        params.put("start_time", orderDB.getStartTrainDatePage());
        // The arrival Calendar is formatted by DateUtils and followed by the original arrival time
        // string.
        params.put("arrive_time", DateUtils.format(arriveCalendar) + " " + orderDB.getArriveTimePage());
        params.put("seat_class", seatClass);
        params.put("passengers", passengersStr);
        params.put("insurance", "0");
        params.put("new_insurance", 1);
        params.put("source", TrainOrderSourceEnum.TRAIN_12306.value());
        // Holds the JSON of every entry put before it, so this must stay the last put; entries
        // added after it would not appear in it.
        params.put("order_extension", JsonUtils.getInstance().toJson(params));


        RxUtils.subscribe(orderService.createOrder(params)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new BuildOrderCallback(this), view,
                        4));
    }


    /**
     * 重复取消
     */
    public int retryCount = 0;

    /**
     * 最大次数
     */
    public final int maxRetry = 3;

    /**
     * 取消12306订单
     */
    public final void cancelRailwayOrder() {
        // With no sequence number there is nothing to cancel, so loading is hidden and no request
        // is sent.
        if (TextUtils.isEmpty(sequenceNo)) {
            view.hideLoading();
            return;
        }

        RxUtils.subscribe(railwayService.cancelOrder(sequenceNo, "cancel_order")
                        .compose(new RailwayResponseTransformer()),
                new RequestObserver(new CancelRailwayCallback(this),
                        view, 2));
    }

    /**
     * 取消成功
     */
    public final void onCancelSuccess() {
        view.showMessage("取消成功");
        view.finish();
    }

    /**
     * 取消进入重试
     */
    public final void retryCancel() {
        // Raises the count before scheduling; new Handler() needs a Looper on the calling thread,
        // and RetryCancelRunnable runs about two seconds later.
        retryCount++;
        Handler handler = new Handler();
        handler.postDelayed(new RetryCancelRunnable(this), 2000L);
    }

    /**
     * 取消12306订单失败
     */
    public final void onCancelFailed() {
        // Resetting the count lets a later cancel start again from zero.
        retryCount = 0;
        view.showMessage("取消订单失败");
        view.hideLoading();
    }

    /**
     * <查询12306订单/>
     */
    public final void queryRailwayOrder() {
        // Loading is shown here, so onQueryOrder does not need to show it.
        view.showLoading();
        RxUtils.subscribe(
                railwayService.queryOrders("").compose(new RailwayResponseTransformer()),
                new RequestObserver(new RailwayOrderCallback(this),
                        view, 0));

    }
}
