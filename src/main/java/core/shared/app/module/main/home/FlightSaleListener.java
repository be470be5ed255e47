/*
 * Stores the received flight sale map in the presenter's app model, then asks the view to navigate
 * to the flight sale path. Storing comes first, so the data is already in the model when
 * navigation starts.
 */
package core.shared.app.module.main.home;

import com.melverex.app.category.main.home.MainHomePresenter;

import java.util.Map;

import io.reactivex.functions.Consumer;

public class FlightSaleListener implements Consumer<Map<String, Object>> {

    private final MainHomePresenter presenter;

    public FlightSaleListener(MainHomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> saleInfo) {
        presenter.appModel.setFlightSaleInfo(saleInfo);
        presenter.view.navigate("/flight/sale");
    }
}
