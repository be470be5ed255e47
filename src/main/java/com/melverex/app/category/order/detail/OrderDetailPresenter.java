/*
 * Presenter for the order detail screen, working from the current order and service type held in
 * the shared AppModel. loadOrder picks a query by source and type. Orders whose source is
 * TRAIN_12306 first take their ticket number and ticket username from the order's JSON extension
 * and then query the railway service. Other orders go to the order, flight or hotel service using
 * the stored orderId. Each request runs through RxUtils with a transformer and a RequestObserver
 * that holds the view and a callback built on this presenter, so results come back through those
 * callbacks. Railway cancellation uses ticketsNumber and retryCount, with onCancelSuccess,
 * retryCancel and onCancelFailed for its outcomes.
 */
package com.melverex.app.category.order.detail;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.LyOrderChildInfo;
import com.melverex.app.pojo.OrderExtensionTrain;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;
import com.melverex.app.pojo.enumeration.PayOrRepairEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.enumeration.TrainOrderSourceEnum;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import core.shared.app.model.AppModel;
import shared.app.core.contract.order.detail.CancelListener;
import shared.app.core.contract.order.detail.CancelRailwayCallback;
import shared.app.core.contract.order.detail.ConfirmListener;
import shared.app.core.contract.order.detail.FlightOrderByIdCallback;
import shared.app.core.contract.order.detail.FlightOrderCallback;
import shared.app.core.contract.order.detail.HotelOrderByIdCallback;
import shared.app.core.contract.order.detail.HotelOrderCallback;
import shared.app.core.contract.order.detail.LeyouOrderCallback;
import shared.app.core.contract.order.detail.OrderDetailBasePresenter;
import shared.app.core.contract.order.detail.OrderDetailView;
import shared.app.core.contract.order.detail.RailwayOrderCallback;
import shared.app.core.contract.order.detail.RetryCancelRunnable;
import shared.app.core.contract.order.detail.TrainOrderByIdCallback;
import core.shared.app.network.rx.RailwayResponseTransformer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.FlightService;
import core.shared.app.service.HotelService;
import core.shared.app.service.OrderService;
import core.shared.app.service.RailwayService;
import core.shared.app.util.JsonUtils;
import core.shared.app.util.RxUtils;

import java.io.IOException;
import java.util.List;

public class OrderDetailPresenter implements OrderDetailBasePresenter {


    /**
     * Not assigned in this class; getOrder, getServiceType and loadOrder dereference it, so it has
     * to be set before they run.
     */
    public AppModel appModel;

    public HotelService hotelService;

    public FlightService flightService;


    public OrderService orderService;

    public RailwayService railwayService;



    public final OrderDetailView view;

    /**
     * 12306 订单编号
     */
    public String ticketsNumber = "";


    /**
     * 12306 订单 12306 用户
     */
    public String ticketUsername = "";

    /**
     * 乐有订单id 用来刷新订单
     */
    public String orderId = "";







    /**
     * The view gets its reference to this presenter here, before start calls its init.
     */
    public OrderDetailPresenter(@NonNull OrderDetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void destroy() {
        view.close();
    }

    @Override
    public LyOrder getOrder() {
        return appModel.getOrder();
    }

    /**
     * 加载订单
     */
    @Override
    public void loadOrder() {
        ServiceTypeEnum serviceType = appModel.getServiceType();

        // AppModel must hold an order, since getOrderId is called on it directly.
        LyOrder order = appModel.getOrder();

        // Kept as a field because queryLeyouOrder, queryFlightOrder and queryHotelOrder read
        // orderId from here and take no parameter.
        orderId = order.getOrderId();

        // An empty or null id ends the load with no request and no message.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // The source is checked before the service type, so a TRAIN_12306 order takes the railway
        // path whatever its type; for example, source TRAIN_12306 with type FLIGHT still calls
        // queryRailwayOrder.
        if (order.getSource() == TrainOrderSourceEnum.TRAIN_12306.value()) {
            //12306订单查询

            String orderExtension = order.getOrderExtension();

            ObjectMapper mapper = JsonUtils.getInstance().getMapper();
            OrderExtensionTrain orderExtensionTrain = null;
            try {
                // A parse failure is only printed; orderExtensionTrain stays null, the earlier
                // ticketsNumber and ticketUsername are kept, and the railway query still runs.
                orderExtensionTrain = mapper.readValue(orderExtension, OrderExtensionTrain.class);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (orderExtensionTrain != null) {
                ticketsNumber = orderExtensionTrain.getTicketsNumber();
                ticketUsername = orderExtensionTrain.getTicketUsername();
            }
            queryRailwayOrder();
        } else if (serviceType == ServiceTypeEnum.TRAIN_LEYOU) {
            // Only this branch shows loading here; queryRailwayOrder shows it itself, and the
            // flight and hotel queries never call showLoading.
            view.showLoading();
            queryLeyouOrder();
        } else if (serviceType == ServiceTypeEnum.FLIGHT) {
            queryFlightOrder();
        } else if (serviceType == ServiceTypeEnum.HOTEL) {
            // If the service type matches none of these branches, no request is made.
            queryHotelOrder();
        }

    }

    /**
     * 弹出联系框
     */
    @Override
    public void showContactDialog() {
        // The dialog is built on the view's context, and both button listeners get this presenter
        // to act on the choice.
        AlertDialog alertDialog = new AlertDialog.Builder(view.getContext())
                .setTitle("提示")
                .setMessage("您即将拨打我们的客服电话进行改签。")
                .setPositiveButton("确定", new ConfirmListener(this))
                .setNegativeButton("取消", new CancelListener(this))
                .create();
        alertDialog.show();
    }

    /**
     * 关闭
     */
    @Override
    public void onDismiss() {
        view.dismiss();
    }

    @Override
    public void onPayRepair() {
        Postcard postcard = ARouter.getInstance().build("/pay/wxEntry");
        // The route receives the ordinal of PayOrRepairEnum.REPAIR, while onPay sends PAY on the
        // same route, so reordering the enum constants would change the value sent.
        postcard.withInt("pay_type", PayOrRepairEnum.REPAIR.ordinal());
        postcard.navigation();

    }




    /**
     * 费用详情点击
     */
    @Override
    public void onCostsClick() {
        view.navigate("/order/costsDetail");
    }

    /**
     * 退票
     */
    @Override
    public void onRefund() {
        LyOrder order = getOrder();
        if (order == null) {
            return;
        }
        List<LyOrderChildInfo> children = order.getOrderChildInfo();
        // A null order or an empty child list returns quietly, unlike the zero-count case, which
        // shows a message.
        if (children == null || children.size() == 0) {
            return;
        }
        int count = 0;
        // Counts passengers whose flag exists and has a non-zero refund value; for example,
        // children with refund 0, refund 1 and a null flag give count 1, so the refund screen
        // opens.
        for (int j = 0; j < children.size(); j++) {
            LyOrderChildInfo info = children.get(j);
            if (info.getFlag() != null && info.getFlag().getRefund() != 0) {
                count++;
            }
        }
        if (count == 0) {
            view.showMessage("没有可退票旅客");
            return;
        }
        view.navigate("/order/refund");
    }

    /**
     * 订单详情变更接口
     */
    @Override
    public void onRefresh() {
        view.refreshView();
    }





    @Override
    public void onPay() {
        Postcard postcard = ARouter.getInstance().build("/pay/wxEntry");
        postcard.withInt("pay_type", PayOrRepairEnum.PAY.ordinal());
        postcard.navigation();
    }

    /**
     * 12306订单查询
     */
    public final void queryRailwayOrder() {

        // Loading is shown here, which is why the railway branch of loadOrder does not show it.
        view.showLoading();
        // Railway requests use RailwayResponseTransformer, while every other service here uses
        // ResponseTransformer.
        RxUtils.subscribe(
                railwayService.queryOrders("").compose(new RailwayResponseTransformer()),
                new RequestObserver(new RailwayOrderCallback(this),
                        view, 0));

    }





    @Override
    public void onCancelOrder() {
        LyOrder order = getOrder();

        if (order == null) {
            return;
        }
        // Cancelling first fetches the order again by id from the service that matches the type,
        // and the matching ById callback handles the result; any other type makes no request.
        if (getServiceType() == ServiceTypeEnum.HOTEL) {
            queryHotelOrderById(order.getOrderId());
        } else if (getServiceType() == ServiceTypeEnum.FLIGHT) {
            queryFlightOrderById(order.getOrderId());
        } else if (getServiceType() == ServiceTypeEnum.TRAIN_LEYOU) {
            queryTrainOrderById(order.getOrderId());
        }

    }


    @Override
    public ServiceTypeEnum getServiceType() {
        return appModel.getServiceType();
    }






    /**
     * 查询订单
     *
     * @param id id
     */
    public final void queryTrainOrderById(String id) {
        // Train orders are fetched by id through OrderService with OrderTypeEnum.TRAIN, not
        // through the railway service.
        RxUtils.subscribe(orderService.getOrderByType(OrderTypeEnum.TRAIN.value(), id)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new TrainOrderByIdCallback(this), view));
    }

    /**
     * 查询机票订单所有信息
     *
     */
    public final void queryFlightOrder() {

        // Reads the orderId field, so loadOrder must have stored it first; queryHotelOrder and
        // queryLeyouOrder depend on it the same way.
        RxUtils.subscribe(flightService.getOrder(orderId).compose(new ResponseTransformer()),
                new RequestObserver(new FlightOrderCallback(this), view));
    }

    /**
     * 查询机票订单
     *
     * @param id id
     */
    public final void queryFlightOrderById(String id) {
        // The ById variants take the id as a parameter; onCancelOrder calls them.
        RxUtils.subscribe(flightService.getOrderById(id).compose(new ResponseTransformer()),
                new RequestObserver(new FlightOrderByIdCallback(this), view));
    }

    /**
     * 查询酒店订单所有信息
     *
     */
    public final void queryHotelOrder() {
        RxUtils.subscribe(hotelService.getOrder(orderId).compose(new ResponseTransformer()),
                new RequestObserver(new HotelOrderCallback(this), view));
    }

    /**
     * 查询酒店订单
     *
     * @param id id
     */
    public final void queryHotelOrderById(String id) {
        RxUtils.subscribe(hotelService.getOrderById(id).compose(new ResponseTransformer()),
                new RequestObserver(new HotelOrderByIdCallback(this), view));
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
     * 查询乐游订单
     */
    public final void queryLeyouOrder() {
        RxUtils.subscribe(orderService.getOrder(orderId).compose(new ResponseTransformer()),
                new RequestObserver(new LeyouOrderCallback(this),
                        view, 4));
    }

    /**
     * 取消12306订单
     */
    public final void cancelRailwayOrder() {
        // Without a ticket number from the order extension there is nothing to cancel, so loading
        // is hidden and the method returns.
        if (TextUtils.isEmpty(ticketsNumber)) {
            view.hideLoading();
            return;
        }

        RxUtils.subscribe(railwayService.cancelOrder(ticketsNumber, "cancel_order")
                        .compose(new RailwayResponseTransformer()),
                new RequestObserver(new CancelRailwayCallback(this),
                        view, 2));
    }

    /**
     * 取消成功
     */
    public final void onCancelSuccess() {
        // The message is shown before the view finishes.
        view.showMessage("取消成功");
        view.finish();
    }

    /**
     * 取消进入重试
     */
    public final void retryCancel() {
        // The count rises before the retry is scheduled. new Handler() binds to the calling
        // thread's Looper, so this must run on a thread that has one, and RetryCancelRunnable runs
        // about two seconds later.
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






}
