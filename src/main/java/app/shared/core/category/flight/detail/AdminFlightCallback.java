/*
 * Receives the admin configuration for the flight detail screen. It turns the "insurances" entry
 * into a list of Insurance objects and stores that list, with its first item as the default
 * choice, in the shared app model. It then resumes booking through reserveByOrder.
 */
package app.shared.core.category.flight.detail;

import com.melverex.app.category.flight.detail.FlightDetailPresenter;
import com.melverex.app.pojo.Insurance;

import java.util.*;

import core.shared.app.util.JsonUtils;
import io.reactivex.functions.Consumer;

public class AdminFlightCallback implements Consumer<Map<String, Object>> {

    private final FlightDetailPresenter presenter;

    public AdminFlightCallback(FlightDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> config) {
        List<Insurance> insurances = Arrays.asList(JsonUtils.getInstance().getMapper().convertValue(config.get("insurances"), Insurance[].class));
        presenter.appModel.setInsurances(insurances);
        // At least one insurance is required: with an empty array, get(0) throws before
        // reserveByOrder runs.
        presenter.appModel.setSelectedInsurance(insurances.get(0));
        presenter.reserveByOrder();
    }
}
