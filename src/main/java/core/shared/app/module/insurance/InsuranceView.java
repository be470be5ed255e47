package core.shared.app.module.insurance;

import core.shared.app.base.BaseView;

/** getTitle() clashes with Activity's final getTitle(), so the screen implements this in a helper object. */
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
