/*
 * Web payment view contract; unlike the other views here, it does not extend BaseView.
 */
package core.client.app.category.pay;

public interface WebPayView {

    void setPresenter(WebPayPresenterContract presenter);

    void closeView();

    void init();
}
