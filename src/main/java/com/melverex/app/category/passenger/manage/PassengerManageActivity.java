/*
 * Multi-choice passenger picker. The presenter loads passengers into showPassengers, which
 * replaces the backing list and re-checks each row whose ID number is already in the presenter's
 * passenger map. A long press marks that passenger as selected in the presenter and opens the edit
 * page. Confirm collects the checked rows into a map keyed by ID number, hands it to the presenter
 * and closes. Returning to the screen reloads the list, so selections are matched by ID number
 * rather than by row position.
 */
package com.melverex.app.category.passenger.manage;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.pojo12306.Passenger;
import com.norvevex.gaotieshikebiao.R;

import java.util.*;

import core.client.app.category.passenger.manage.*;
import core.shared.app.base.BaseActivity;

@Route(path = "/passenger/manage")
public class PassengerManageActivity extends BaseActivity implements PassengerManageView {
    private PassengerManagePresenterContract presenter;
    /**
     * Row i of the adapter shows passengers.get(i); showPassengers replaces this list, so
     * positions always refer to the latest load.
     */
    private List<Passenger> passengers = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_manage);
        PassengerManagePresenter p = new PassengerManagePresenter(this);
        p.appModel = app().appModel;
        p.userService = app().userService;
        p.railwayService = app().railwayService;
        p.start();
    }

    @Override
    public void setPresenter(PassengerManagePresenterContract presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        list = findViewById(R.id.passenger_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            presenter.selectPassenger(passengers.get(position));
            openPage("/passenger/edit");
            return true;
        });
        findViewById(R.id.passenger_add).setOnClickListener(v -> presenter.navigateToAddPassenger());
        findViewById(R.id.passenger_confirm).setOnClickListener(v -> {
            // LinkedHashMap keeps list order: with rows 0 and 2 checked, the map holds them in
            // that order. Two rows sharing an ID number collapse to the later one, because put
            // overwrites.
            LinkedHashMap<String, Passenger> checked = new LinkedHashMap<>();
            for (int i = 0; i < passengers.size(); i++) {
                if (list.isItemChecked(i)) checked.put(passengers.get(i).getPassengerIdNo(), passengers.get(i));
            }
            presenter.setPassengerMap(checked);
            presenter.close();
        });
        // The first load passes false, and the reload in onRestart passes true.
        presenter.loadPassengers(presenter.getServiceType(), false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity returns to the foreground, for example after the edit page opened
        // by a long press.
        presenter.loadPassengers(presenter.getServiceType(), true);
    }

    @Override
    public void showPassengers(List<Passenger> shown) {
        // The previous selection is read before the list is swapped; a null map leaves every row
        // unchecked.
        LinkedHashMap<String, Passenger> chosen = presenter.getPassengerMap();
        passengers = shown;
        adapter.clear();
        for (int i = 0; i < shown.size(); i++) {
            Passenger p = shown.get(i);
            adapter.add(p.getPassengerName() + "  " + p.getPassengerIdNo());
            // Checked state is keyed by ID number, so a passenger stays checked even if the
            // reloaded list reorders it.
            list.setItemChecked(i, chosen != null && chosen.containsKey(p.getPassengerIdNo()));
        }
    }
}
