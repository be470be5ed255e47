/*
 * Provides the shared form setup and maps the certificate spinner's position to a certificate
 * code. Subclasses call initForm after setting a layout that holds the passenger views.
 */
package com.melverex.app.category.passenger;

import android.view.View;
import android.widget.*;

import com.melverex.app.pojo.enumeration.CertificateTypeEnum;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;

/** The passenger form that the add and edit screens share: name, certificate type and number. */
public abstract class PassengerFormActivity extends BaseActivity {
    protected EditText name, number;
    protected Spinner type;

    protected void initForm(View.OnClickListener save) {
        name = findViewById(R.id.passenger_name);
        number = findViewById(R.id.passenger_cert_no);
        type = findViewById(R.id.passenger_cert_type);
        type.setAdapter(ArrayAdapter.createFromResource(this, R.array.certificate_types, android.R.layout.simple_spinner_item));
        findViewById(R.id.passenger_save).setOnClickListener(save);
    }

    protected String certificateType() {
        // The position indexes CertificateTypeEnum.values(), so the certificate_types array must
        // list the types in the enum's declaration order. Position 0 gives the first constant.
        return CertificateTypeEnum.values()[type.getSelectedItemPosition()].value12306();
    }
}
