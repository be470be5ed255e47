/*
 * Presenter operations for the insurance screen: choosing an insurance from the list, toggling the
 * flag that isMailEnabled reports, submitting, and reading back the name, phone, title and address
 * values.
 */
package core.shared.app.module.insurance;

import com.melverex.app.pojo.Insurance;

import java.util.List;

public interface InsuranceContract {
    void start();
    void refresh();
    void setSelectedInsurance(Insurance insurance);
    void toggleMail();
    void submit(boolean submitted);
    boolean isMailEnabled();
    Insurance getSelectedInsurance();
    List<Insurance> getInsuranceList();
    String getName();
    String getPhone();
    String getTitle();
    String getAddress();
}
