package app.shared.core.category.flight.detail;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.melverex.app.category.flight.detail.FlightDetailPresenter;
import com.melverex.app.pojo.Insurance;

import java.util.List;
import java.util.Map;

import core.shared.app.util.JsonUtils;
import io.reactivex.functions.Consumer;

/** Keeps the insurances the flight service offers (the first one preselected), then checks for a pending order. */
public class AdminFlightCallback implements Consumer<Map<String, Object>> {

    private final FlightDetailPresenter presenter;

    public AdminFlightCallback(FlightDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Map<String, Object> config) {
        ObjectMapper mapper = JsonUtils.getInstance().getMapper();
        List<Insurance> insurances = mapper.convertValue(config.get("insurances"),
                mapper.getTypeFactory().constructCollectionType(List.class, Insurance.class));
        presenter.appModel.setInsurances(insurances);
        presenter.appModel.setSelectedInsurance(insurances.get(0));
        FlightDetailPresenter.loadOrderFlight(presenter);
    }
}
