/*
 * Presenter for the flight search screen. It reads the route and date from the shared AppModel and
 * sends them to FlightService. Replies go to FlightsHandler or FlightPriceHandler, and each of
 * them receives this presenter. The constructor registers the presenter with its view. appModel
 * and flightService are public fields that start, queryFlights and the date methods use without
 * null checks, so both must be assigned before those calls. flightList is returned by
 * getFlightList but is not written anywhere in this class. Moving the date only changes the model,
 * so a new search needs reload or queryFlights.
 */
package com.melverex.app.category.flight.query;

import android.support.annotation.NonNull;

import com.melverex.app.pojo.Airport;
import com.melverex.app.pojo.Cabin;
import com.melverex.app.pojo.Flight;
import com.melverex.app.pojo.PlaneRuleParamItem;

import core.shared.app.model.AppModel;
import common.lib.app.category.flight.query.BasePresenter;
import common.lib.app.category.flight.query.FlightPriceHandler;
import common.lib.app.category.flight.query.FlightQueryView;
import common.lib.app.category.flight.query.FlightsHandler;
import core.shared.app.network.rx.RequestObserver;
import core.shared.app.network.rx.ResponseTransformer;
import core.shared.app.service.FlightService;
import core.shared.app.util.DateUtils;
import core.shared.app.util.JsonUtils;
import core.shared.app.util.RxUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 默认的航班查询Presenter
 */

public class FlightQueryPresenter implements BasePresenter {
    public final FlightQueryView view;
    public AppModel appModel;
    public FlightService flightService;
    public List<Flight> flightList;
    public FlightQueryPresenter(@NonNull FlightQueryView view) {

        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        view.init();
        // Each start clears the passengers held in the shared model.
        appModel.setPassengers(null);
    }


    @Override
    public void queryFlights() {
        view.showLoading();
        Airport fromAirport = appModel.getFromAirport();
        Airport toAirport = appModel.getToAirport();
        String fromCode = fromAirport.getCityCode();
        String toCode = toAirport.getCityCode();
        Calendar selectedDate = appModel.getFlightDate();
        // The option keys are the request parameter names, and the date is sent as a zero-padded
        // year-month-day string.
        String date = DateUtils.format(selectedDate, "yyyy-MM-dd");
        Map<String,Object> options = new HashMap<>();
        options.put("orgAirportCode",fromCode);
        options.put("dstAirportCode",toCode);
        options.put("date",date);
        RxUtils.subscribe(this.flightService.getFlights(options)
                .compose(new ResponseTransformer()),new RequestObserver(new FlightsHandler(this),view,0));

    }

    @Override
    public void reload() {
        // The view is reset before the query, so old results are cleared before showLoading runs
        // and the new reply arrives.
        view.resetView();
        queryFlights();
    }

    @Override
    public int getDateOffset() {
        return appModel.getDateOffset();
    }

    public Calendar getSelectedDate() {
        return appModel.getFlightDate();
    }

    /**
     * Moves the model's flight date forward by one day through shiftDate; no request is sent here.
     */
    public void nextDay() {
        appModel.shiftDate(this.getSelectedDate(),1);
    }

    public void previousDay() {
        appModel.shiftDate(this.getSelectedDate(),-1);
    }

    @Override
    public List<Flight> getFlightList() {
        return flightList;
    }

    @Override
    public void queryFlightPrice(Flight flight) {
        // One PlaneRuleParamItem is built for each cabin. All items share the flight's airline,
        // departure date and airport codes and differ only in seat class, so a flight with three
        // cabins gives a three-entry JSON array and an empty cabin list gives an empty array.
        List<Cabin> cabins = flight.getCabins();
        List<PlaneRuleParamItem> paramItems = new ArrayList<>();
        for (Cabin cabin : cabins) {
            PlaneRuleParamItem item = new PlaneRuleParamItem();
            item.setAirlineCode(flight.getAirlineCode());
            item.setClassCode(cabin.getSeatClass());
            item.setDepDate(flight.getDepDate());
            item.setDepCode(flight.getDepCode());
            item.setArrCode(flight.getArrCode());
            paramItems.add(item);
        }
        // All items go in one JSON string, and FlightPriceHandler also receives the flight so the
        // prices can be matched back to it.
        String json = JsonUtils.getInstance().toJson(paramItems);
        RxUtils.subscribe(this.flightService.getFlightPrices(json)
                .compose(new ResponseTransformer()),new RequestObserver(new FlightPriceHandler(this,flight),view));


    }

}
