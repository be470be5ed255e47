// Stand-in for the NetEase Qiyu SDK (not served): the customer-service screen, plain, titled as asked.
package com.qiyukf.unicorn.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class ServiceMessageActivity extends Activity {
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(TITLE));
    }
}
