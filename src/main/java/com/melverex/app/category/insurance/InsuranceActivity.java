/*
 * Shows the insurance choice and mail details for a flight booking, letting the user pick one
 * insurance, toggle mailing and submit. The presenter talks to the inner Screen class, which
 * implements the view contract by reading and writing this activity's fields and forwarding
 * loading, message and finish calls to it. init fills the contact fields and the insurance list
 * from the presenter, and refresh keeps the mail checkbox in step with the presenter's state.
 */
package com.melverex.app.category.insurance;

import android.os.Bundle;
import android.widget.*;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.pojo.Insurance;
import com.norvevex.gaotieshikebiao.R;

import java.util.List;

import core.shared.app.base.BaseActivity;
import core.shared.app.module.insurance.*;

@Route(path = "/flight/insurance")
public class InsuranceActivity extends BaseActivity {
    private InsuranceContract presenter;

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

    private String text(int id) {
        return field(id).getText().toString().trim();
    }

    /**
     * Because this is a separate class, its getTitle, finish, showLoading and hideLoading are
     * distinct from the activity's own methods of those names, which is why the forwarding calls
     * name InsuranceActivity.this explicitly.
     */
    private class Screen implements InsuranceView {

        @Override
        public void setPresenter(InsuranceContract p) {
            presenter = p;
        }

        @Override
        public void init() {
            field(R.id.insurance_name).setText(presenter.getName());
            field(R.id.insurance_phone).setText(presenter.getPhone());
            field(R.id.insurance_title).setText(presenter.getTitle());
            field(R.id.insurance_address).setText(presenter.getAddress());
            List<Insurance> insurances = presenter.getInsuranceList();
            ListView list = findViewById(R.id.insurance_list);
            // Single-choice rows let the list mark which insurance is currently selected.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(InsuranceActivity.this, android.R.layout.simple_list_item_single_choice);
            list.setAdapter(adapter);
            for (Insurance i : insurances) {
                adapter.add(i.getName() + " ¥" + i.getPrice());
                // Ticks the row whose id equals that of the presenter's selected insurance, so
                // getSelectedInsurance() must be non-null whenever the list has entries.
                list.setItemChecked(adapter.getCount() - 1, i.getId() == presenter.getSelectedInsurance().getId());
            }
            list.setOnItemClickListener((parent, view, position, id) -> presenter.setSelectedInsurance(insurances.get(position)));
            findViewById(R.id.insurance_mail).setOnClickListener(v -> {
                presenter.toggleMail();
                // The checkbox is reset from presenter.isMailEnabled() after toggling, so what it
                // shows follows the presenter, not the tap itself.
                refresh();
            });
            findViewById(R.id.insurance_submit).setOnClickListener(v -> presenter.submit(true));
            refresh();
        }

        @Override
        public void refresh() {
            ((CheckBox) findViewById(R.id.insurance_mail)).setChecked(presenter.isMailEnabled());
        }

        @Override
        public String getName() {
            return text(R.id.insurance_name);
        }

        @Override
        public String getPhone() {
            return text(R.id.insurance_phone);
        }

        @Override
        public String getTitle() {
            return text(R.id.insurance_title);
        }

        @Override
        public String getAddress() {
            return text(R.id.insurance_address);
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
