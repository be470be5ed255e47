package com.melverex.app.category.train.station;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Station;
import com.melverex.app.pojo.TrainStation;
import com.melverex.app.pojo.enumeration.StationTypeEnum;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import core.shared.app.base.BaseActivity;
import core.shared.app.category.train.station.IStationPresenter;
import core.shared.app.category.train.station.StationView;

/** The train station picker: search, history, the sorted list with letter headers and a letter index. */
@Route(path = "/train/station")
public class StationActivity extends BaseActivity implements StationView {
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTWXYZ";

    IStationPresenter presenter;
    /** The presenter is also the list's section indexer. */
    SectionIndexer indexer;
    ListView list;
    private final List<Station> shown = new ArrayList<>();
    private boolean filtered;
    private ArrayAdapter<Station> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        StationPresenter p = new StationPresenter(this);
        p.appModel = app().appModel;
        p.railwayService = app().railwayService;
        indexer = p;
        setTitle(p.appModel.isChoosingFromStation() ? R.string.train_station_from : R.string.train_station_to);
        p.start();
    }

    @Override
    public void setPresenter(IStationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void init() {
        list = findViewById(R.id.station_list);
        adapter = new ArrayAdapter<Station>(this, 0, shown) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                if (row == null) row = getLayoutInflater().inflate(R.layout.item_station, parent, false);
                Station station = shown.get(position);
                TextView letter = row.findViewById(R.id.station_letter);
                letter.setText(station.getSortLetters());
                // A letter heads the first station of its block in the full list.
                boolean head = !filtered && indexer.getPositionForSection(indexer.getSectionForPosition(position)) == position;
                letter.setVisibility(head ? View.VISIBLE : View.GONE);
                ((TextView) row.findViewById(R.id.station_name)).setText(station.getStationName());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> pick((TrainStation) shown.get(position)));
        ((EditText) findViewById(R.id.station_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.filterStations(s.toString());
            }
        });
        findViewById(R.id.station_refresh).setOnClickListener(v -> presenter.refresh());
        LinearLayout index = findViewById(R.id.station_index);
        for (char letter : LETTERS.toCharArray()) {
            TextView item = new TextView(this);
            item.setText(String.valueOf(letter));
            item.setOnClickListener(v -> {
                int position = indexer.getPositionForSection(letter);
                if (position >= 0) list.setSelection(position);
            });
            index.addView(item);
        }
        LinearLayout history = findViewById(R.id.station_history);
        for (Station station : presenter.getStationStore().getStations(StationTypeEnum.RECORD)) {
            Button item = new Button(this);
            item.setText(station.getStationName());
            item.setOnClickListener(v -> pick((TrainStation) station));
            history.addView(item);
        }
    }

    private void pick(TrainStation station) {
        presenter.onStationClicked(station);
        presenter.selectStation(station);
        finish();
    }

    @Override
    public void showStations(List<Station> stations, boolean isFilter) {
        shown.clear();
        shown.addAll(stations);
        filtered = isFilter;
        findViewById(R.id.station_index).setVisibility(isFilter ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyView() {
        findViewById(R.id.station_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        findViewById(R.id.station_empty).setVisibility(View.GONE);
    }

    @Override
    public void onStationsFiltered() {
        list.setSelection(0);
    }

    @Override
    public void onDetach() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(list.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
