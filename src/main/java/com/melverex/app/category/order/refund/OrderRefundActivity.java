/*
 * Lets the user pick passengers to refund, choose a reason and confirm, all through the presenter.
 * Only children whose flag marks them refundable are listed. For flight orders, the order
 * extension JSON is parsed to load the fare rules that showRules then prints. Reason and toast
 * text come back through showReason and showToast.
 */
package com.melverex.app.category.order.refund;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.*;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.norvevex.gaotieshikebiao.R;

import java.io.IOException;
import java.util.*;

import base.common.app.category.order.refund.*;
import core.shared.app.base.BaseActivity;
import core.shared.app.util.JsonUtils;

@Route(path = "/order/refund")
public class OrderRefundActivity extends BaseActivity implements RefundView {

    RefundPresentation presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        OrderRefundPresenter p = new OrderRefundPresenter(this);
        p.appModel = app().appModel;
        p.orderService = app().orderService;
        p.flightService = app().flightService;
        p.start();
    }

    @Override
    public void setPresenter(RefundPresentation presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        findViewById(R.id.refund_reason).setOnClickListener(v -> presenter.showReasonDialog());
        findViewById(R.id.refund_submit).setOnClickListener(v -> presenter.showRefundConfirm());
        showReason(presenter.getRefundReason());
        // children and rows are filled together, so list position n names the child at index n.
        List<LyOrderChildInfo> children = new ArrayList<>();
        List<String> rows = new ArrayList<>();
        for (LyOrderChildInfo child : presenter.getOrder().getOrderChildInfo()) {
            // A child with no flag, or with a refund value of zero, is left out of the list.
            if (child.getFlag() != null && child.getFlag().getRefund() != 0) {
                children.add(child);
                rows.add(child.getPassenger());
            }
        }
        ListView list = findViewById(R.id.refund_children);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        list.setOnItemClickListener((parent, view, position, id) ->
                presenter.setChildSelected(children.get(position), list.isItemChecked(position)));
        if (presenter.getServiceType() == ServiceTypeEnum.FLIGHT) {
            try {
                // If the extension cannot be parsed, the stack trace is printed and no rules are
                // loaded, so the rules text stays empty.
                presenter.loadFlightRules(JsonUtils.getInstance().getMapper()
                        .readValue(presenter.getOrder().getOrderExtension(), OrderExtensionFlight.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showToast(String message) {
        showMessage(message);
    }

    @Override
    public void showReason(String reason) {
        ((TextView) findViewById(R.id.refund_reason)).setText(reason);
    }

    @Override
    public void showRules(List<PlaneRule> rules) {
        StringBuilder text = new StringBuilder();
        for (PlaneRule rule : rules) {
            // Each rule becomes one formatted line with its class code, refund rule and change
            // rule.
            text.append(getString(R.string.refund_rule, rule.getClassCode(), rule.getRefundRule(), rule.getChangeRule()));
        }
        ((TextView) findViewById(R.id.refund_rules)).setText(text);
    }
}
