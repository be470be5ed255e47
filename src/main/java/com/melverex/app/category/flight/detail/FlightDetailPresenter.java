/*
 * Drives the flight detail screen: it binds itself to the view when constructed, reads the
 * selected flight, plane rules and ticket count from the shared AppModel, and starts a booking. A
 * booking runs reserveInfo and then reserveByAdmin. reserveInfo needs a logged-in user and records
 * the flight service type and the chosen cabin in AppModel before the admin query is sent. The
 * services and model are public fields that must be assigned before the booking and getter methods
 * are called, because those methods dereference them.
 */
package com.melverex.app.category.flight.detail;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.PlaneRule;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import app.shared.core.category.flight.detail.AdminFlightCallback;
import app.shared.core.category.flight.detail.FlightDetailContract;
import app.shared.core.category.flight.detail.FlightDetailView;
import app.shared.core.category.flight.detail.OrderFlightCallback;
import core.shared.app.model.AppModel;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.AdminService;
import core.shared.app.service.OrderService;
import core.shared.app.util.RxUtils;

import java.util.List;

public class FlightDetailPresenter implements FlightDetailContract {

    public AdminService adminService;
    public OrderService orderService;
    public AppModel appModel;

    public final FlightDetailView view;

    public FlightDetailPresenter(@NonNull FlightDetailView flightDetailView) {
        view = flightDetailView;
        // Registers this presenter with the view inside the constructor, so the view holds a
        // working presenter as soon as it exists.
        view.setPresenter(this);
    }

    /**
     * Books the given cabin; a logged-in user is required.
     */
    @Override
    public void reserveInfo(Cabin cabin) {
        // Without a user, the method shows a prompt and routes to the login screen, leaving
        // AppModel untouched.
        if (appModel.getUser() == null) {
            view.showToast("请登录后预定");
            view.navigate("/user/lyLogin");
            return;
        }
        // The service type and cabin are stored in AppModel before the query is issued.
        appModel.setServiceType(ServiceTypeEnum.FLIGHT);
        appModel.setCabin(cabin);
        view.showLoading();
        reserveByAdmin();
    }

    /**
     * Queries the admin service for flights.
     */
    public final void reserveByAdmin() {
        view.showLoading();
        // The admin query for the flight service type passes through ResponseTransformer, and
        // RequestObserver hands the result to AdminFlightCallback, which receives this presenter.
        RxUtils.subscribe(adminService.queryAdmin(ServiceTypeEnum.FLIGHT.value())
                .compose(new ResponseTransformer()),
                new RequestObserver(
                        new AdminFlightCallback(this),
                        view,
                        0
                )
        );
    }

    /**
     * Queries the order service for flights.
     */
    public final void reserveByOrder() {
        // Unlike reserveByAdmin, this shows no loading indicator itself; results go to
        // OrderFlightCallback with this presenter.
        RxUtils.subscribe(
                orderService.queryOrders(ServiceTypeEnum.FLIGHT.value())
                        .compose(new ResponseTransformer()),
                new RequestObserver(new OrderFlightCallback(this), view, 0)
        );
    }

    @Override
    public Flight getFlight() {
        return appModel.getFlight();
    }

    @Override
    public List<PlaneRule> getPlaneRules() {
        return appModel.getPlaneRules();
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void close() {
        view.close();
    }

    @Override
    public int getTicketCount() {
        return appModel.getTicketCount();
    }
}
