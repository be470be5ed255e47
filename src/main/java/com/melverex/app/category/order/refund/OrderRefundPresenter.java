/*
 * Runs the order refund screen. start picks a default refund reason for the current service type.
 * The view adds and removes passengers through setChildSelected, and showReasonDialog lets the
 * user change the reason. showRefundConfirm checks the selection before opening a confirm dialog,
 * and submitRefund turns the selection and reason fields into a JSON list posted through
 * orderService. The current order and service type come from appModel, so appModel must be
 * assigned before start. flightService and orderService must be set before loadFlightRules or
 * submitRefund runs.
 */
package com.melverex.app.category.order.refund;

import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;

import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.LyOrderChildInfo;
import com.melverex.app.pojo.OrderExtensionFlight;
import com.melverex.app.pojo.PlaneRuleParamItem;
import com.melverex.app.pojo.RefundOrderChild;
import com.melverex.app.pojo.enumeration.RefundReasonFlightEnum;
import com.melverex.app.pojo.enumeration.RefundReasonHotelEnum;
import com.melverex.app.pojo.enumeration.RefundReasonTrainEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;

import core.shared.app.model.AppModel;
import base.common.app.category.order.refund.CancelRefundListener;
import base.common.app.category.order.refund.ConfirmRefundListener;
import base.common.app.category.order.refund.FlightRulesListener;
import base.common.app.category.order.refund.ReasonConfirmListener;
import base.common.app.category.order.refund.ReasonSelectListener;
import base.common.app.category.order.refund.RefundPresentation;
import base.common.app.category.order.refund.RefundResponseListener;
import base.common.app.category.order.refund.RefundView;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.FlightService;
import core.shared.app.service.OrderService;
import core.shared.app.util.JsonUtils;
import core.shared.app.util.RxUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderRefundPresenter implements RefundPresentation {

    public final RefundView view;

    public AppModel appModel;
    public FlightService flightService;

    public OrderService orderService;

    /**
     * Keyed by order child id, so selecting the same child twice keeps one entry and removing an
     * unselected child does nothing. HashMap iteration gives the submitted entries no particular
     * order.
     */
    public Map<String, LyOrderChildInfo> selectedChildren = new HashMap<>();
    /**
     * Initial reason values. start overwrites them for train, flight and hotel, so any other
     * service type keeps these.
     */
    public String refundReason = "其他";
    public int refundReasonType = 3;
    /**
     * Row preselected in the reason dialog. It is recomputed on each showReasonDialog call but
     * keeps its previous value when no reason value matches refundReasonType.
     */
    public int selectedReasonIndex = 0;

    public OrderRefundPresenter(@NonNull RefundView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // Each supported type starts from its own enum's constant ONE, taking both the display
        // name and the type code from it.
        ServiceTypeEnum serviceTypeEnum = getServiceType();
        if (serviceTypeEnum == ServiceTypeEnum.TRAIN_LEYOU) {
            refundReason = RefundReasonTrainEnum.ONE.getName();
            refundReasonType = RefundReasonTrainEnum.ONE.value();
        } else if (serviceTypeEnum == ServiceTypeEnum.FLIGHT) {
            refundReason = RefundReasonFlightEnum.ONE.getName();
            refundReasonType = RefundReasonFlightEnum.ONE.value();
        } else if (serviceTypeEnum == ServiceTypeEnum.HOTEL) {
            refundReason = RefundReasonHotelEnum.ONE.getName();
            refundReasonType = RefundReasonHotelEnum.ONE.value();
        }
        // init runs last, after the default reason fields are in place.
        view.init();
    }

    @Override
    public LyOrder getOrder() {
        return appModel.getCurrentOrder();
    }

    @Override
    public ServiceTypeEnum getServiceType() {
        return appModel.getCurrentServiceType();
    }

    @Override
    public String getRefundReason() {
        return refundReason;
    }

    @Override
    public void exit() {
        view.finish();
    }

    @Override
    public void setChildSelected(LyOrderChildInfo child, boolean selected) {
        // Adding and removing both use getOrderChildId as the key, so the same child can be
        // toggled without comparing objects.
        if (selected) {
            selectedChildren.put(child.getOrderChildId(), child);
        } else {
            selectedChildren.remove(child.getOrderChildId());
        }
    }

    @Override
    public void showReasonDialog() {
        ServiceTypeEnum serviceTypeEnum = appModel.getCurrentServiceType();
        // Both arrays stay null when the service type is none of the three handled ones, which
        // makes the method return without showing a dialog.
        String[] items = null;
        int[] values = null;
        // Each branch fills two parallel arrays from the matching enum: items[i] is the shown
        // label and values[i] is that reason's type code.
        if (serviceTypeEnum == ServiceTypeEnum.TRAIN_LEYOU) {
            RefundReasonTrainEnum[] reasons = RefundReasonTrainEnum.values();
            items = new String[reasons.length];
            values = new int[reasons.length];
            for (int i = 0; i < reasons.length; i++) {
                items[i] = reasons[i].getName();
                values[i] = reasons[i].value();
            }
        } else if (serviceTypeEnum == ServiceTypeEnum.FLIGHT) {
            RefundReasonFlightEnum[] reasons = RefundReasonFlightEnum.values();
            items = new String[reasons.length];
            values = new int[reasons.length];
            for (int i = 0; i < reasons.length; i++) {
                items[i] = reasons[i].getName();
                values[i] = reasons[i].value();
            }
        } else if (serviceTypeEnum == ServiceTypeEnum.HOTEL) {
            RefundReasonHotelEnum[] reasons = RefundReasonHotelEnum.values();
            items = new String[reasons.length];
            values = new int[reasons.length];
            for (int i = 0; i < reasons.length; i++) {
                items[i] = reasons[i].getName();
                values[i] = reasons[i].value();
            }
        }
        if (values == null) {
            return;
        }
        // Finds the row of the current reason. For example, if refundReasonType equals the value
        // of the enum's third constant, the loop stops at i = 2 and that row is checked.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == refundReasonType) {
                selectedReasonIndex = i;
                break;
            }
        }
        // Both listeners get this presenter, and the confirm listener also receives the same
        // parallel arrays the list was built from.
        new AlertDialog.Builder(view.getContext())
                .setTitle("原因")
                .setSingleChoiceItems(items, selectedReasonIndex, new ReasonSelectListener(this))
                .setPositiveButton("确定", new ReasonConfirmListener(this, items, values))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void showRefundConfirm() {
        LyOrder order = appModel.getCurrentOrder();
        if (order == null) {
            return;
        }
        // Hotel refunds skip the passenger check because submitRefund takes the order's first
        // child for hotels instead of the selection.
        if (getServiceType() != ServiceTypeEnum.HOTEL && selectedChildren.isEmpty()) {
            view.showToast("请选择退票人");
            return;
        }
        new AlertDialog.Builder(view.getContext())
                .setTitle("提示")
                .setMessage("您正在进行" + (getServiceType() == ServiceTypeEnum.HOTEL ? "退房" : "退票") + "操作！")
                .setPositiveButton("确定" + (getServiceType() == ServiceTypeEnum.HOTEL ? "退房" : "退票"), new ConfirmRefundListener(this))
                .setNegativeButton("不退了", new CancelRefundListener(this))
                .create()
                .show();
    }

    @Override
    public void loadFlightRules(OrderExtensionFlight extension) {
        // With no flight extension, no rules request is made.
        if (extension == null) {
            return;
        }
        // The rules call takes a JSON list. Here it holds exactly one item built from the booked
        // flight's codes, departure date and seat class.
        List<PlaneRuleParamItem> items = new ArrayList<>();
        PlaneRuleParamItem item = new PlaneRuleParamItem();
        item.setArrCode(extension.getArrCode());
        item.setDepCode(extension.getDepCode());
        item.setDepDate(extension.getDepDate());
        item.setClassCode(extension.getSeatClass());
        item.setAirlineCode(extension.getAirlineCode());
        items.add(item);
        String param = JsonUtils.getInstance().toJson(items);
        // The response goes through ResponseTransformer before the RequestObserver passes the
        // result to FlightRulesListener, with the view also handed to the observer.
        RxUtils.subscribe(flightService
                .getRules(param)
                .compose(new ResponseTransformer<>()), new RequestObserver<>(new FlightRulesListener(this), view));
    }

    /**
     * Builds one refund entry per selected child, or one for the first child of a hotel order, and
     * posts them as a JSON list. It repeats the checks of showRefundConfirm.
     */
    public final void submitRefund() {
        LyOrder order = appModel.getCurrentOrder();
        // Returns silently when there is no current order, so no request is made.
        if (order == null) {
            return;
        }
        List<RefundOrderChild> children = new ArrayList<>();
        // A hotel order sends one entry built from its first child. Other types send one entry per
        // selected child.
        if (getServiceType() == ServiceTypeEnum.HOTEL) {
            RefundOrderChild refundOrderChild = new RefundOrderChild();
            refundOrderChild.setOrderId(order.getOrderId());
            // Returns without a request when the order lists no child info, before the partly
            // filled entry is added.
            if (order.getOrderChildInfo() == null || order.getOrderChildInfo().size() == 0) {
                return;
            }
            LyOrderChildInfo orderChild = order.getOrderChildInfo().get(0);
            refundOrderChild.setOrderChildId(orderChild.getOrderChildId());
            // The price is sent as a string made by concatenation, e.g. a price of 120.5 becomes
            // "120.5".
            refundOrderChild.setTicketPrice("" + orderChild.getOrderTicketPrice());
            refundOrderChild.setRefundReason(refundReason);
            refundOrderChild.setRefundReasonType(refundReasonType);
            refundOrderChild.setRefundCategory(1);
            children.add(refundOrderChild);
        } else {
            // Checked again because this can run without the confirm dialog having run.
            if (selectedChildren.isEmpty()) {
                view.showToast("请选择退票人");
                return;
            }
            for (Map.Entry<String, LyOrderChildInfo> item : selectedChildren.entrySet()) {
                LyOrderChildInfo orderChild = item.getValue();
                // Null map values are skipped rather than sent.
                if (orderChild == null) {
                    continue;
                }
                RefundOrderChild refundOrderChild = new RefundOrderChild();
                refundOrderChild.setOrderId(order.getOrderId());
                refundOrderChild.setOrderChildId(orderChild.getOrderChildId());
                refundOrderChild.setTicketPrice("" + orderChild.getOrderTicketPrice());
                refundOrderChild.setRefundReason(refundReason);
                refundOrderChild.setRefundReasonType(refundReasonType);
                refundOrderChild.setRefundCategory(1);
                children.add(refundOrderChild);
            }
        }
        String param = JsonUtils.getInstance().toJson(children);
        // The service type's code is the first argument. The result reaches RefundResponseListener
        // through a RequestObserver that also gets the view.
        RxUtils.subscribe(orderService
                .refund(getServiceType().value(), param)
                .compose(new ResponseTransformer<>()), new RequestObserver<>(new RefundResponseListener(this), view));
    }
}
