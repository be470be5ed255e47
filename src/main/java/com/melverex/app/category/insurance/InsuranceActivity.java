package com.melverex.app.category.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Insurance;
import com.norvevex.gaotieshikebiao.R;

import java.util.ArrayList;
import java.util.List;

import core.shared.app.base.BaseActivity;
import core.shared.app.module.insurance.InsuranceContract;
import core.shared.app.module.insurance.InsuranceView;

/** Picks the flight insurance and whether (and where) its invoice is mailed; kept only on confirm. */
@Route(path = "/flight/insurance")
public class InsuranceActivity extends BaseActivity {
    private InsuranceContract presenter;
    private ListView list;
    private CheckBox mail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance);
        InsurancePresenter p = new InsurancePresenter(new Screen());
        p.appModel = app().appModel;
        p.start();
    }

    private TextView field(int id) {
        return findViewById(id);
    }

    /** The view, a helper object: its String getTitle() cannot override Activity's final getTitle(). */
    private class Screen implements InsuranceView {

        @Override
        public void setPresenter(InsuranceContract p) {
            presenter = p;
        }

        @Override
        public void init() {
            list = findViewById(R.id.insurance_list);
            mail = findViewById(R.id.insurance_mail);
            field(R.id.insurance_name).setText(presenter.getName());
            field(R.id.insurance_phone).setText(presenter.getPhone());
            field(R.id.insurance_title).setText(presenter.getTitle());
            field(R.id.insurance_address).setText(presenter.getAddress());
            List<String> items = new ArrayList<>();
            for (Insurance i : presenter.getInsuranceList()) items.add(getString(R.string.flight_insurance_item, i.getName(), i.getPrice()));
            list.setAdapter(new ArrayAdapter<>(InsuranceActivity.this, android.R.layout.simple_list_item_single_choice, items));
            list.setOnItemClickListener((parent, view, position, id) -> {
                presenter.setSelectedInsurance(presenter.getInsuranceList().get(position));
                presenter.refresh();
            });
            mail.setOnClickListener(v -> {
                presenter.toggleMail();
                mail.setChecked(presenter.isMailEnabled());
            });
            findViewById(R.id.insurance_submit).setOnClickListener(v -> presenter.submit(true));
            refresh();
        }

        @Override
        public void refresh() {
            List<Insurance> insurances = presenter.getInsuranceList();
            for (int i = 0; i < insurances.size(); i++) {
                if (insurances.get(i).getId() == presenter.getSelectedInsurance().getId()) list.setItemChecked(i, true);
            }
            mail.setChecked(presenter.isMailEnabled());
            findViewById(R.id.insurance_mail_form).setVisibility(presenter.isMailEnabled() ? View.VISIBLE : View.GONE);
        }

        @Override
        public String getName() {
            return field(R.id.insurance_name).getText().toString().trim();
        }

        @Override
        public String getPhone() {
            return field(R.id.insurance_phone).getText().toString().trim();
        }

        @Override
        public String getTitle() {
            return field(R.id.insurance_title).getText().toString().trim();
        }

        @Override
        public String getAddress() {
            return field(R.id.insurance_address).getText().toString().trim();
        }

        @Override
        public void finish() {
            InsuranceActivity.this.finish();
        }

        @Override
        public void showLoading() {
            InsuranceActivity.this.showLoading();
        }

        @Override
        public void hideLoading() {
            InsuranceActivity.this.hideLoading();
        }

        @Override
        public void showMessage(String message) {
            InsuranceActivity.this.showMessage(message);
        }
    }
}
