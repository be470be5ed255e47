/*
 * Lists hotels in a city page by page, with a keyword search and filters for district, star
 * rating, price range and sort order. Every filter change updates the presenter and calls
 * presenter.refresh(); the view's refresh() restarts paging at page 1, and the more button
 * requests the next page. Pages arriving in showHotelPage accumulate in hotels while
 * showSearchResult replaces them, and show() rebuilds the rows from that list, so a row's position
 * is its index in hotels.
 */
package com.melverex.app.category.hotel.query;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.*;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;
import java.util.function.*;

import core.shared.app.base.BaseActivity;
import core.shared.app.module.hotel.query.*;

@Route(path = "/hotel/query")
public class HotelQueryActivity extends BaseActivity implements HotelQueryView {
    private HotelQueryPresenter presenter;
    private ArrayAdapter<String> adapter;
    private final List<HotelDetail> hotels = new ArrayList<>();
    /**
     * Number of the last page requested; showHotelPage treats page 1 as the start of a fresh list.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_query);
        presenter = new HotelQueryPresenter(this);
        presenter.appModel = app().appModel;
        presenter.hotelService = app().hotelService;
        // The nearby-hotel entry switches the city to the nearby one and the order to 4 before
        // start(), so init sees them for the title and the sort buttons.
        if (getIntent().getBooleanExtra("near_hotel_tag", false)) {
            presenter.appModel.setHotelCity(presenter.appModel.getNearbyCity());
            presenter.setOrder(4);
        }
        presenter.start();
        presenter.loadHotelInfo();
        presenter.refresh();
    }

    @Override
    public void setPresenter(HotelQueryContract presenter) {
        this.presenter = (HotelQueryPresenter) presenter;
    }

    @Override
    public void init() {
        setTitle(presenter.getCity().getStationName());
        ListView list = findViewById(R.id.hotel_query_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> ARouter.getInstance().build("/hotel/detail")
                .withString("hotel_id", hotels.get(position).getHotelId()).navigation(this));
        TextView keyword = findViewById(R.id.hotel_query_keyword);
        findViewById(R.id.hotel_query_search).setOnClickListener(v ->
                presenter.queryHotels(keyword.getText().toString().trim()));
        RadioGroup order = findViewById(R.id.hotel_query_order);
        // Order code 4 goes with the distance button and 0 with the default button, in both
        // directions.
        order.check(presenter.appModel.getHotelOrder() == 4 ? R.id.hotel_query_order_distance : R.id.hotel_query_order_default);
        order.setOnCheckedChangeListener((group, id) -> {
            presenter.setOrder(id == R.id.hotel_query_order_distance ? 4 : 0);
            presenter.refresh();
        });
        // The counter is raised before the request, so the first tap after a refresh asks for page
        // 2.
        findViewById(R.id.hotel_query_more).setOnClickListener(v -> presenter.loadPage(++page));
        findViewById(R.id.hotel_query_district).setOnClickListener(v -> {
            List<HotelDistrict> districts = presenter.getDistricts();
            // Slot 0 is the any-district entry and maps to null; slot i maps to districts.get(i -
            // 1), so tapping item 2 picks the second district.
            String[] items = new String[districts.size() + 1];
            items[0] = getString(R.string.hotel_any);
            for (int i = 0; i < districts.size(); i++) items[i + 1] = districts.get(i).getDistrictName();
            new AlertDialog.Builder(this).setItems(items, (d, which) -> {
                presenter.setDistrict(which == 0 ? null : districts.get(which - 1));
                presenter.refresh();
            }).show();
        });
    }

    /**
     * Shows a multi-choice dialog over values, labelled by desc and pre-ticked where code(value)
     * is a key of chosen; a null map ticks nothing. Ticks are kept in checked as the user toggles
     * them. On OK the ticked values go into a LinkedHashMap keyed by code, in list order and
     * possibly empty, which is handed to apply before the list refreshes. Cancelling leaves the
     * presenter untouched.
     */
    private <T> void choose(List<T> values, Function<T, String> code, Function<T, String> desc, Map<String, T> chosen,
                            Consumer<LinkedHashMap<String, T>> apply) {
        String[] items = new String[values.size()];
        boolean[] checked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = desc.apply(values.get(i));
            checked[i] = chosen != null && chosen.containsKey(code.apply(values.get(i)));
        }
        new AlertDialog.Builder(this).setMultiChoiceItems(items, checked, (d, which, on) -> checked[which] = on)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    LinkedHashMap<String, T> map = new LinkedHashMap<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) map.put(code.apply(values.get(i)), values.get(i));
                    }
                    apply.accept(map);
                    presenter.refresh();
                }).show();
    }

    @Override
    public void refresh() {
        page = 1;
        presenter.loadPage(page);
    }

    @Override
    public void showHotels(HotelFilterInfo info) {
        // The star and price buttons get their listeners only here, once filter info arrives.
        findViewById(R.id.hotel_query_star).setOnClickListener(v -> choose(info.getStars(), HotelStar::getHotelStar,
                HotelStar::getHotelStarDesc, presenter.getStarMap(), presenter::setStars));
        findViewById(R.id.hotel_query_price).setOnClickListener(v -> choose(info.getPriceRanges(),
                HotelPriceRange::getPriceRange, HotelPriceRange::getPriceRangeDesc, presenter.getPriceRangeMap(),
                presenter::setPriceRanges));
    }

    @Override
    public void showHotelPage(List<HotelDetail> page) {
        if (this.page == 1) hotels.clear();
        hotels.addAll(page);
        // A full page of 10 suggests more may follow, so the more button shows; a page of 7 hides
        // it.
        show(page.size() == 10);
    }

    @Override
    public void showSearchResult(List<HotelDetail> result) {
        hotels.clear();
        hotels.addAll(result);
        // A search result arrives as one complete list, so the more button is hidden.
        show(false);
    }

    private void show(boolean more) {
        adapter.clear();
        for (HotelDetail hotel : hotels) {
            adapter.add(getString(R.string.hotel_row, hotel.getHotelName(), hotel.getHotelStarDesc(),
                    hotel.getLowestPrice()));
        }
        findViewById(R.id.hotel_query_more).setVisibility(more ? View.VISIBLE : View.GONE);
    }
}
