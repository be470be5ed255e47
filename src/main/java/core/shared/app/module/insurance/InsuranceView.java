/*
 * View side of the insurance screen, which supplies the entered name, phone, title and address and
 * can close itself.
 */
package core.shared.app.module.insurance;

import core.shared.app.base.BaseView;

public interface InsuranceView extends BaseView {
    void setPresenter(InsuranceContract presenter);
    void init();
    void refresh();
    String getName();
    String getPhone();
    String getTitle();
    String getAddress();
    void finish();
}
