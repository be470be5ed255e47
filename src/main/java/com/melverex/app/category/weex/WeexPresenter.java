/*
 * Starts the order, service-config and train-search requests behind the Weex pages. Each request
 * method subscribes a service call to a callback object that receives this presenter, so results
 * come back through callbacks rather than return values. Most go through RxUtils and
 * RequestObserver, while refreshOrder and loadOrderDetail subscribe their callbacks directly. The
 * stations, train, dates and service type are read from the shared appModel, which is assigned
 * from outside along with the three services and must be set first.
 */
package com.melverex.app.category.weex;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.melverex.app.pojo.pojo12306.TrainItem;

import core.shared.app.model.AppModel;
import core.shared.app.category.weex.AdminServiceCallback;
import core.shared.app.category.weex.IWeexPresenter;
import core.shared.app.category.weex.LeyouOrdersCallback;
import core.shared.app.category.weex.LoadOrderDetailCallback;
import core.shared.app.category.weex.OrderListCallback;
import core.shared.app.category.weex.RefreshOrderCallback;
import core.shared.app.category.weex.SearchTrainCallback;
import core.shared.app.category.weex.SubmitOrderCallback;
import core.shared.app.category.weex.WeexView;
import core.shared.app.network.rx.MapResponseTransformer;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.AdminService;
import core.shared.app.service.OrderService;
import core.shared.app.service.RailwayService;
import core.shared.app.util.RxUtils;

/**
 * Backs the Weex pages for orders and services.
 */
public class WeexPresenter implements IWeexPresenter {
    public final WeexView view;
    public AppModel appModel;
    public AdminService adminService;
    public RailwayService railwayService;
    public OrderService orderService;

    public WeexPresenter(@NonNull WeexView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    public final void submitOrder() {
        TrainStation startStation = appModel.getFromStation();
        TrainStation endStation = appModel.getToStation();
        TrainItem item = appModel.getSelectedTrain();
        String trainDate = appModel.getTrainDate();
        String backTrainDate = appModel.getBackTrainDate();
        // Returns silently unless the from and to stations, a selected train and a non-empty
        // outbound date are all present. The return date is passed on unchecked and may be empty.
        if (startStation == null || endStation == null || item == null || TextUtils.isEmpty(trainDate))
            return;

        String fromStationName = startStation.getStationName();
        String toStationName = endStation.getStationName();

        RxUtils.subscribe(
                railwayService.submitOrderRequest(
                        item.getSecretStr(), trainDate, backTrainDate, "dc",
                        "ADULT", fromStationName, toStationName, "")
                        .compose(new MapResponseTransformer()),
                new RequestObserver(new SubmitOrderCallback(this), view, 4)
        );
    }

    @Override
    public AppModel getAppModel() {
        return appModel;
    }

    @Override
    public void start() {
        view.init();
    }

    public final void loadLeyouOrders() {
        RxUtils.subscribe(
                orderService.getOrders(ServiceTypeEnum.TRAIN_LEYOU.value()).compose(new ResponseTransformer()),
                new RequestObserver(new LeyouOrdersCallback(this), view, 0)
        );
    }

    public final void loadAdminServiceData() {
        // Uses the service type last stored in the model, which selectService sets before calling
        // this. It must be non-null here.
        ServiceTypeEnum serviceTypeEnum = appModel.getServiceType();

        RxUtils.subscribe(
                adminService.getServiceConfig(serviceTypeEnum.value()).compose(new ResponseTransformer()),
                new RequestObserver(new AdminServiceCallback(this, serviceTypeEnum), view, 0)
        );
    }

    public final void loadOrderList() {
        RxUtils.subscribe(
                railwayService.queryOrderList("").compose(new MapResponseTransformer()),
                new RequestObserver(new OrderListCallback(this), view, 4)
        );
    }

    public final void refreshOrder() {
        // This call and the one in loadOrderDetail subscribe the callback to the raw observable,
        // with no transformer and no RequestObserver.
        railwayService.refreshOrderState("").subscribe(new RefreshOrderCallback(this));
    }

    public final void loadOrderDetail(String orderId) {
        // A null order id makes no request.
        if (orderId == null) return;

        railwayService.getOrderDetail(orderId).subscribe(new LoadOrderDetailCallback(this));
    }

    @Override
    public void detach() {
        view.onDetach();
    }

    public void searchTrains(String startDate, String fromStation, String toStation, String purposeCard) {
        // The arguments are passed through unchecked. This RequestObserver uses the constructor
        // without the numeric argument.
        RxUtils.subscribe(
                railwayService.queryTrains(startDate, fromStation, toStation, purposeCard),
                new RequestObserver(new SearchTrainCallback(this), view)
        );
    }

    public void selectService(ServiceTypeEnum serviceType) {
        view.showLoading();
        // The service type is stored before branching, so it is still in the model for
        // loadAdminServiceData after the login page.
        appModel.setServiceType(serviceType);
        // With no logged-in user, loading is cleared at once and the login page opens. Otherwise
        // loading stays shown while the config request runs.
        if (appModel.getLyUser() == null) {
            view.hideLoading();
            view.openPage("/user/lyLogin");
        } else {
            loadAdminServiceData();
        }
    }
}
