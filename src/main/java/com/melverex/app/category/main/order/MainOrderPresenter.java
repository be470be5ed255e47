/*
 * Presents a user's train, flight and hotel orders, with a separate list and page counter for each
 * order type. refresh and loadOrders pick a type and set its page to 1 or advance it. They then
 * call that type's load method, which subscribes to the service request through
 * ResponseTransformer and hands the result to a type-specific consumer built with this presenter
 * and the refresh flag. loadOrders stores userId before any load method runs, because the load
 * methods read that field rather than taking it as a parameter.
 */
package com.melverex.app.category.main.order;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.enumeration.OrderTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import core.shared.app.model.AppModel;
import app.shared.core.contract.main.order.FlightOrdersConsumer;
import app.shared.core.contract.main.order.HotelOrdersConsumer;
import app.shared.core.contract.main.order.MainOrderView;
import app.shared.core.contract.main.order.OrderPresenter;
import app.shared.core.contract.main.order.TrainOrdersConsumer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.FlightService;
import core.shared.app.service.HotelService;
import core.shared.app.service.OrderService;
import core.shared.app.util.RxUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainOrderPresenter implements OrderPresenter {

    @Inject public AppModel appModel;
    @Inject public OrderService orderService;
    @Inject public FlightService flightService;
    @Inject public HotelService hotelService;

    public final MainOrderView view;

    /**
     * getOrders returns these list objects themselves, so callers hold the live list the presenter
     * keeps, not a copy.
     */
    public List<LyOrder> trainOrders = new ArrayList<>();
    public List<LyOrder> flightOrders = new ArrayList<>();
    public List<LyOrder> hotelOrders = new ArrayList<>();
    /**
     * Pages start at 1, and each type's counter moves on its own, so paging one tab leaves the
     * other tabs' positions unchanged.
     */
    public int trainPage = 1;
    public int flightPage = 1;
    public int hotelPage = 1;
    /**
     * Only loadOrders assigns this, so loadOrders must run first for the load methods to request
     * the current user's orders.
     */
    public String userId;
    /**
     * This is the tab that refresh reloads; it stays TRAIN until setOrderType changes it.
     */
    public OrderTypeEnum orderType = OrderTypeEnum.TRAIN;


    public MainOrderPresenter(@NonNull MainOrderView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void refresh() {
        view.refreshView();
        // With no logged-in user only the view is refreshed; otherwise the current tab is marked
        // in the view and reloaded from page 1.
        if (getUser() != null) {
            view.updateOrderType(orderType, true);
            loadOrders(orderType, true);
        }
    }

    @Override
    public LyUser getUser() {
        return appModel.getUser();
    }

    @Override
    public void setOrderType(OrderTypeEnum type) {
        this.orderType = type;
    }

    @Override
    public void loadOrders(OrderTypeEnum type, boolean isRefresh) {

        LyUser user = getUser();
        // A missing user or an empty user id returns before any page counter changes, so no
        // request is made and paging stays where it was.
        if (user == null) {
            return;
        }
        userId = user.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // Example: a refresh on FLIGHT requests page 1, then two load-more calls request pages 2
        // and 3; the next refresh sets it back to 1. A type other than these three does nothing.
        if (type == OrderTypeEnum.TRAIN) {
            if (isRefresh) {
                trainPage = 1;
            } else {
                trainPage++;
            }
            loadTrainOrders(trainPage, isRefresh);
        } else if (type == OrderTypeEnum.FLIGHT) {
            if (isRefresh) {
                flightPage = 1;
            } else {
                flightPage++;
            }
            loadFlightOrders(flightPage, isRefresh);
        } else if (type == OrderTypeEnum.HOTEL) {
            if (isRefresh) {
                hotelPage = 1;
            } else {
                hotelPage++;
            }
            loadHotelOrders(hotelPage, isRefresh);
        }
    }

    @Override
    public void openDetail(LyOrder order, ServiceTypeEnum serviceType) {
        if (order == null) {
            return;
        }
        // The order and service type are stored on the shared AppModel before navigating, and the
        // detail route receives no arguments.
        appModel.setOrder(order);
        appModel.setServiceType(serviceType);
        view.navigate("/order/detail");
    }

    @Override
    public List<LyOrder> getOrders(OrderTypeEnum type) {
        if (type == OrderTypeEnum.TRAIN) {
            return trainOrders;
        } else if (type == OrderTypeEnum.FLIGHT) {
            return flightOrders;
        } else if (type == OrderTypeEnum.HOTEL) {
            return hotelOrders;
        }

        // Any other type, null included, yields null rather than an empty list.
        return null;
    }

    public final void loadTrainOrders(int page, final boolean isRefresh) {
        // Train orders use the general OrderService with the type's value as a filter, while
        // flight and hotel use their own services; all three pass the page to the service and the
        // refresh flag to the consumer.
        RxUtils.subscribe(orderService.listOrders(OrderTypeEnum.TRAIN.value(), userId, page)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new TrainOrdersConsumer(this, isRefresh), view, 4));
    }

    public final void loadFlightOrders(int page, final boolean isRefresh) {
        RxUtils.subscribe(flightService.listOrders(userId, page)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new FlightOrdersConsumer(this, isRefresh), view, 4));
    }

    public final void loadHotelOrders(int page, final boolean isRefresh) {
        RxUtils.subscribe(hotelService.listOrders(userId, page)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new HotelOrdersConsumer(this, isRefresh), view, 4));
    }
}
