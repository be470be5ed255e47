/*
 * Presents the invoice-mailing screen for insurance. start() copies the insurance list, the
 * selection, the mail flag and the contact details from AppModel into fields that the view reads
 * through the getters, then initialises the view. Edits stay in these fields until submit()
 * validates the contact details, writes the choices back to the model and closes. An insurance
 * with id -1 allows no mailing, and toggleMail refuses to turn mail on while it is selected.
 */
package com.melverex.app.category.insurance;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melverex.app.pojo.Insurance;

import core.shared.app.model.AppModel;
import core.shared.app.module.insurance.InsuranceContract;
import core.shared.app.module.insurance.InsuranceView;
import core.shared.app.util.ValidatorUtils;

import java.util.List;

public class InsurancePresenter implements InsuranceContract {

    public final InsuranceView view;

    public List<Insurance> insuranceList;

    public Insurance selectedInsurance;
    public boolean mailEnabled;
    public String name, phone, title, address;

    public AppModel appModel;

    /**
     * The view gets this presenter through setPresenter, and appModel must be assigned before
     * start().
     */
    public InsurancePresenter(@NonNull InsuranceView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The model's selected insurance must be non-null, because its id is read right below.
        insuranceList = appModel.getInsurances();
        selectedInsurance = appModel.getSelectedInsurance();

        // set mail tab disabled if none to choose
        if (selectedInsurance.getId() == -1) {
            appModel.setMailEnabled(false);
        }

        mailEnabled = appModel.isMailEnabled();
        name = appModel.getName();
        phone = appModel.getPhone();
        title = appModel.getTitle();
        address = appModel.getAddress();

        view.init();
    }

    @Override
    public void refresh() {
        view.refresh();
    }

    @Override
    public void setSelectedInsurance(Insurance insurance) {
        // The toggle runs before the assignment, so toggleMail checks the previous selection. With
        // mail on and a previous id of 5, choosing id -1 turns mail off and refreshes the view,
        // and only then stores the new selection.
        if (insurance.getId() == -1 && mailEnabled) {
            toggleMail();
        }
        this.selectedInsurance = insurance;
    }

    @Override
    public void toggleMail() {
        if (selectedInsurance.getId() == -1) {
            view.showMessage("没有可邮寄发票");
        } else {
            mailEnabled = !mailEnabled;
            view.refresh();
        }
    }

    @Override
    public void submit(boolean submitted) {
        // Contact fields are read fresh from the view and checked in this order: name, phone,
        // title, address, then phone format. The first failure shows a message and returns without
        // saving or closing. The locals shadow the fields, so only appModel receives the new
        // values.
        if (mailEnabled) {
            String name = view.getName();
            String phone = view.getPhone();
            String title = view.getTitle();
            String address = view.getAddress();
            if (TextUtils.isEmpty(name)) {
                view.showMessage("请填写收件人姓名");
                return;
            }
            if (TextUtils.isEmpty(phone)) {
                view.showMessage("请填写手机号码");
                return;
            }
            if (TextUtils.isEmpty(title)) {
                view.showMessage("请填写邮寄抬头");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                view.showMessage("请填写收件地址");
                return;
            }
            if (!ValidatorUtils.isPhoneValid(phone)) {
                view.showMessage("请填写正确的手机号码");
                return;
            }

            appModel.setName(name);
            appModel.setPhone(phone);
            appModel.setTitle(title);
            appModel.setAddress(address);
        }

        // submitted can only set the stored flag to true; passing false leaves the stored value as
        // it is.
        if (submitted) {
            appModel.setSubmitted(true);
        }

        // The mail flag and the selection are saved on every path that gets past validation,
        // including when mail is off and no contact details were checked.
        appModel.setMailEnabled(mailEnabled);
        appModel.setSelectedInsurance(selectedInsurance);
        view.finish();
    }

    @Override
    public boolean isMailEnabled() {
        return mailEnabled;
    }

    @Override
    public Insurance getSelectedInsurance() {
        return selectedInsurance;
    }

    @Override
    public List<Insurance> getInsuranceList() {
        return insuranceList;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getAddress() {
        return address;
    }
}
