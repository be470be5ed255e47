/*
 * Payment success screen callbacks; unlike the other views shown, it does not extend BaseView.
 */
package base.common.app.category.order.result.pay;

public interface PaySuccessView {

    void setPresenter(PaySuccessPresentation presenter);

    void init();

    void openRoute(String path);

    void finish();
}
