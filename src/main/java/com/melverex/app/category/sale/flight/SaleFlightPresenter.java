/*
 * Supports the flight search screen: airports come from the AppModel cache when present and from
 * FlightService otherwise, airport searches always go to the service, and the chosen route and
 * date are stored back in the AppModel.
 */
package com.melverex.app.category.sale.flight;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.Airport;

import core.shared.app.model.AppModel;
import core.client.app.category.sale.flight.LoadAirportsCallback;
import core.client.app.category.sale.flight.SaleFlightPresenterContract;
import core.client.app.category.sale.flight.SaleFlightView;
import core.client.app.category.sale.flight.SearchAirportCallback;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.FlightService;
import core.shared.app.util.RxUtils;

import java.util.Calendar;

public class SaleFlightPresenter implements SaleFlightPresenterContract {

    public FlightService flightService;
    public AppModel appModel;

    @NonNull
    public final SaleFlightView view;

    public SaleFlightPresenter(@NonNull SaleFlightView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadAirports() {
        // A non-null cached list is shown without a request, while null starts a fetch whose
        // result LoadAirportsCallback handles.
        if (appModel.getAirports() != null)
            view.showAirports(appModel.getAirports());
        else
            RxUtils.subscribe(flightService.getAirports().compose(new ResponseTransformer()), new RequestObserver(new LoadAirportsCallback(this), view));
    }

    @Override
    public void searchAirport(String filter) {
        // Nothing is cached or checked; each call sends the filter as given, and results go to
        // SearchAirportCallback.
        RxUtils.subscribe(flightService.searchAirports(filter).compose(new ResponseTransformer()), new RequestObserver(new SearchAirportCallback(this), view));
    }

    @Override
    public void start() {
        view.init();
    }

    @Override
    public void close() {
        view.closeView();
    }

    @Override
    public void saveSearchCondition(Airport from, Airport to, Calendar date) {
        // The three values are stored without validation, so nulls are kept as given.
        appModel.setFromAirport(from);
        appModel.setToAirport(to);
        appModel.setFlightDate(date);
    }
}
