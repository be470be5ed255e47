package com.melverex.app.category.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melverex.app.pojo.Insurance;
import com.norvevex.gaotieshikebiao.App;
import com.norvevex.gaotieshikebiao.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import core.shared.app.model.AppModel;
import core.shared.app.util.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class InsuranceActivityTest {

    @After
    public void tearDown() {
        ARouter.getInstance().destroy();
    }

    @Test
    public void choosesInsuranceTogglesMailChecksFieldsAndSavesOnSubmit() throws Exception {
        AppModel model = ((App) RuntimeEnvironment.getApplication()).appModel;
        model.setInsurances(Arrays.asList(JsonUtils.get().getMapper().readValue(
                "[{\"id\":1,\"name\":\"航空意外险\"},{\"id\":2,\"name\":\"航班延误险\"},{\"id\":-1,\"name\":\"不购买保险\"}]", Insurance[].class)));
        model.setSelectedInsurance(model.getInsurances().get(0));
        InsuranceActivity a = Robolectric.buildActivity(InsuranceActivity.class).setup().get();
        ListView list = a.findViewById(R.id.insurance_list);
        a.findViewById(R.id.insurance_mail).performClick();
        shadowOf(list).performItemClick(2);
        a.findViewById(R.id.insurance_mail).performClick();
        assertEquals("没有可邮寄发票", ShadowToast.getTextOfLatestToast());
        shadowOf(list).performItemClick(1);
        a.findViewById(R.id.insurance_mail).performClick();
        int[] fields = {0, R.id.insurance_name, R.id.insurance_phone, R.id.insurance_title, R.id.insurance_address};
        String[] values = {null, "王五", "123", "某某公司", "北京市朝阳区1号"};
        String[] toasts = {"请填写收件人姓名", "请填写手机号码", "请填写邮寄抬头", "请填写收件地址", "请填写正确的手机号码"};
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) ((EditText) a.findViewById(fields[i])).setText(values[i]);
            a.findViewById(R.id.insurance_submit).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, model.getSelectedInsurance().getId());
        ((EditText) a.findViewById(R.id.insurance_phone)).setText("13912345678");
        a.findViewById(R.id.insurance_submit).performClick();
        assertTrue(a.isFinishing() && model.isMailEnabled());
        assertEquals("2 13912345678", model.getSelectedInsurance().getId() + " " + model.getPhone());
    }
}
