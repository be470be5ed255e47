/*
 * Drives a payment screen from choosing a method to handling the result. start creates the WeChat
 * API, feeds it the launching intent, initialises the view and then runs StartRunnable after a
 * short delay. The select methods set payType. requestPay sends the order, user and coupon to the
 * pay service, and the response goes to PayCallback. dispatchPay routes the returned PayDetail to
 * Alipay on a worker thread, the WeChat SDK, the UnionPay plugin or a web page. WeChat results
 * return through onResp, and on success the screen navigates to the result page and finishes.
 */
package com.norvevex.gaotieshikebiao.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.melverex.app.pojo.Coupon;
import com.melverex.app.pojo.LyOrder;
import com.melverex.app.pojo.LyUser;
import com.melverex.app.pojo.PayDetail;
import com.melverex.app.pojo.PayTypeItem;
import com.melverex.app.pojo.PayTypeList;
import com.melverex.app.pojo.enumeration.PayOrRepairEnum;
import com.melverex.app.pojo.enumeration.PayTypeEnum;
import com.melverex.app.pojo.enumeration.ServiceTypeEnum;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import e.g.a.a.CloseDialogListener;
import e.g.a.a.AlipayRunnable;
import e.g.a.a.PayCallback;
import e.g.a.a.PayHandler;
import e.g.a.a.PayPresenter;
import e.g.a.a.PayTypesCallback;
import e.g.a.a.PayView;
import e.g.a.a.StartRunnable;
import core.shared.app.model.AppModel;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.OrderService;
import core.shared.app.service.PayService;
import core.shared.app.util.Digests;
import core.shared.app.util.RxUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;


import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class WXPayEntryPresenter implements PayPresenter, IWXAPIEventHandler {

    public final PayView view;
    public AppModel appModel;
    public IWXAPI wxApi;
    /**
     * Stays null until something assigns it, and requestPay refuses to proceed while it is null.
     */
    public PayTypeList payTypeList;
    public PayService payService;
    public OrderService orderService;
    public boolean paying = false;
    public PayOrRepairEnum payOrRepair = PayOrRepairEnum.PAY;
    /**
     * Alipay is the default until a select method changes it.
     */
    public PayTypeEnum payType = PayTypeEnum.ALIPAY;
    public Handler handler = new PayHandler(this);

    public WXPayEntryPresenter(@NonNull PayView view) {
        this.view = view;
        this.view.attach(this);
    }

    @Override
    public void start() {

        wxApi = WXAPIFactory.createWXAPI(view.getContext(), null);
        wxApi.handleIntent(view.getActivity().getIntent(), this);
        view.init();
        // StartRunnable is posted 100 ms later on a new Handler, not run inline, so the view is
        // initialised before it runs.
        new Handler().postDelayed(new StartRunnable(this), 100);
    }

    @Override
    public void reload() {
        view.refresh();
    }

    @Override
    public void requestPay() {
        if (payTypeList == null) {
            view.showMessage("请选择支付方式");
            return;
        }

        LyOrder order = getOrder();
        LyUser user = appModel.getUser();
        Coupon coupon = getCoupon();

        PayTypeItem item = null;

        // The current payType picks the matching entry of the server-provided list, and that
        // entry's type is sent as pay_type.
        if (payType == PayTypeEnum.ALIPAY) {
            item = payTypeList.getAlipay();
        } else if (payType == PayTypeEnum.WECHAT_PAY) {
            item = payTypeList.getWxpay();
        } else if (payType == PayTypeEnum.UNION_PAY) {
            item = payTypeList.getUnionpay();
        } else if (payType == PayTypeEnum.WEIFUTONG_WX_PAY) {
            item = payTypeList.getWeifutongWx();
        } else if (payType == PayTypeEnum.UNION_WX_PAY) {
            item = payTypeList.getUnionWxPay();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("app_id", "20");
        params.put("use_type", "APP");
        params.put("pay_type", item.getType());
        params.put("order_id", order.getOrderId());
        params.put("pay_user_id", user.getUserId());
        if (coupon != null) {
            params.put("coupon_id", coupon.getId());
        }

        // A repair payment also sends the repair id of the order's repair record, alongside the
        // order id.
        if (payOrRepair == PayOrRepairEnum.REPAIR) {

            params.put("repair_id", order.getOrderRepair().getRepairId());
        }

        // The server response passes through ResponseTransformer, then to PayCallback, with the
        // view given to RequestObserver.
        RxUtils.subscribe(
                payService.pay(params)
                        .compose(new ResponseTransformer()),
                new RequestObserver(new PayCallback(this), view));
    }

    @Override
    public void setPayOrRepair(PayOrRepairEnum payOrRepair) {
        this.payOrRepair = payOrRepair;
    }

    @Override
    public void selectAlipay() {
        payType = PayTypeEnum.ALIPAY;
        view.refresh();
    }

    @Override
    public void selectWechatPay() {
        payType = PayTypeEnum.WECHAT_PAY;
        view.refresh();
    }

    @Override
    public void selectUnionPay() {
        payType = PayTypeEnum.UNION_PAY;
        view.refresh();
    }

    @Override
    public void selectUnionWxPay() {
        payType = PayTypeEnum.UNION_WX_PAY;
        view.refresh();
    }

    @Override
    public void selectWeifutongWxPay() {
        payType = PayTypeEnum.WEIFUTONG_WX_PAY;
        view.refresh();
    }

    @Override
    public PayTypeEnum getPayType() {
        return payType;
    }

    @Override
    public LyOrder getOrder() {
        return appModel.getOrder();
    }

    @Override
    public ServiceTypeEnum getServiceType() {
        return appModel.getServiceType();
    }

    @Override
    public Coupon getCoupon() {
        return appModel.getSelectedCoupon();
    }

    @Override
    public void clearSelectedCoupon() {
        appModel.setSelectedCoupon(null);
    }

    @Override
    public void clearCoupons() {
        appModel.setCoupons(null);
    }

    @Override
    public void requestPayTypes() {

        RxUtils.subscribe(payService.getPayTypes()
                        .compose(new ResponseTransformer()),
                new RequestObserver(new PayTypesCallback(this), view));
    }

    @Override
    public void openCostsDetail() {
        view.navigate("/order/costsDetail");
    }

    @Override
    public void openCoupon() {
        Postcard postcard = ARouter.getInstance().build("/other/coupon");
        // The coupon page receives the service type's int value and the order total, presumably to
        // filter applicable coupons.
        postcard.withInt("service_type", getServiceType().value());
        postcard.withFloat("order_total_amount", getOrder().getOrderTotalAmount());

        postcard.navigation();
    }

    @Override
    public PayTypeList getPayTypeList() {
        return payTypeList;
    }

    @Override
    public PayOrRepairEnum getPayOrRepair() {
        return payOrRepair;
    }

    public final void openWebPay(PayDetail payDetail) {
        // The detail is stored on the shared model before navigating, so the web pay route gets it
        // from there rather than from route extras.
        appModel.setPayDetail(payDetail);
        view.navigate("/pay/web");
    }

    public final void dispatchPay(PayDetail payDetail) {
        if (payDetail == null) return;

        if (payType == PayTypeEnum.ALIPAY) {
            payWithAlipay(payDetail);
        } else if (payType == PayTypeEnum.WECHAT_PAY) {
            payWithWechat(payDetail);
        } else if (payType == PayTypeEnum.UNION_PAY) {
            payWithUnionPay(payDetail);
        } else if (payType == PayTypeEnum.WEIFUTONG_WX_PAY) {
            openWebPay(payDetail);
        } else if (payType == PayTypeEnum.UNION_WX_PAY) {
            openWebPay(payDetail);
        }
    }

    public void payWithAlipay(PayDetail payDetail) {
        if (payDetail == null) return;
        // The Alipay sign string is handed to AlipayRunnable on its own thread, so that call stays
        // off the UI thread.
        new Thread(new AlipayRunnable(this, payDetail.getAliSign())).start();
    }

    public void payWithWechat(PayDetail payDetail) {
        // The app is registered with the appId from the pay detail before the install and version
        // checks run.
        Log.e("wechat register", "" + wxApi.registerApp(payDetail.getAppId()));

        // If WeChat is missing or too old, a message is shown and no request is built.
        if (!wxApi.isWXAppInstalled()) {
            view.showMessage("您没有安装微信");
            return;
        }
        //判断API版本是否支持微信支付功能
        if (wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            view.showMessage("您的微信版本过低");
            return;
        }

        String prepayId = payDetail.getPrepayId();

        PayReq req = new PayReq();
        req.appId = payDetail.getAppId();
        req.partnerId = payDetail.getPartnerId();
        req.prepayId = prepayId;
        req.nonceStr = createNonceStr();
        // Whole seconds, truncated, so 1,500 ms since the epoch gives "1".
        req.timeStamp = String.valueOf(currentTimeSeconds());
        // This fixed package value is part of the signed fields below.
        req.packageValue = "Sign=WXPay";

        // The order these pairs are added in is the order they are concatenated for signing, so
        // reordering them changes the signature.
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        // The signature covers all six fields plus the key from the pay detail. req must be fully
        // filled in before this call.
        req.sign = buildSign(payDetail, signParams);

        // sendReq's boolean result is only logged. The actual payment outcome arrives later in
        // onResp.
        Log.e("wechat pay", "" + wxApi.sendReq(req));
    }

    public final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public void payWithUnionPay(PayDetail payDetail) {
        // The UnionPay plugin is started with the transaction number from the pay detail. Its int
        // result decides whether the missing-plugin dialog appears.
        int ret = UPPayAssistEx.startPay(view.getContext(), null, null, payDetail.getTn(), "00");
        Logger.d(" 银联支付ret:" + ret);
        if (ret == 2 || ret == -1) {
            // 需要重新安装控件

            Logger.d(" plugin not found or need upgrade!!!");

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("提示");
            builder.setMessage("您没有安装银联支付控件");
            builder.setNegativeButton("确定", new CloseDialogListener(this));
            builder.create().show();
        }
    }

    public final void onPaySuccess() {
        // Navigation happens before finish, so the result page opens as this screen closes.
        view.navigate("/order/resultPay");
        view.finish();
    }

    public final String buildSign(PayDetail payDetail, List<NameValuePair> signParams) {

        StringBuilder builder = new StringBuilder();
        // Builds name=value pairs joined by '&', then appends key=<key>. For example:
        // "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T&key=K".
        for (int i = 0; i < signParams.size(); i++) {
            builder.append(signParams.get(i).getName());
            builder.append('=');
            builder.append(signParams.get(i).getValue());
            builder.append('&');
        }
        builder.append("key");
        builder.append('=');
        builder.append(payDetail.getKey());

        // The digest of that string's bytes is upper-cased to form the signature.
        String appSign = Digests.digest(builder.toString().getBytes()).toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    public final String createNonceStr() {

        // Sixteen bytes from SecureRandom are digested into the nonce string, so each request gets
        // a fresh nonce.
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);

        return Digests.digest(random);
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.d(resp);
        // Only pay-command responses are handled. ERR_OK leads to onPaySuccess, ERR_COMM shows a
        // failure message, and any other code, such as a user cancel, produces nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                onPaySuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                view.showMessage("支付失败");
            }
        }
    }

    @Override
    public void onReq(BaseReq req) {

    }

    public void handleIntent(Intent intent) {
        // Passes a newly delivered intent to the WeChat API so its response reaches onResp. wxApi
        // is created in start, so start must run first.
        wxApi.handleIntent(intent, this);
    }

}
