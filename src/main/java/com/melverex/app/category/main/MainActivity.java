package com.melverex.app.category.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.category.main.home.MainHomeFragment;
import com.melverex.app.category.main.order.MainOrderFragment;
import com.melverex.app.category.main.profile.MainProfileFragment;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;

/** Home page: a bottom bar over three tabs (home, orders/approval, profile). */
@Route(path = "/home/page")
public class MainActivity extends BaseActivity {

    /** The tab to show, read on create and resume; other screens set it before coming back here. */
    public static int selectedTabId = R.id.main_bottom_navigation_home;

    private RadioGroup bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomBar = findViewById(R.id.main_bottom_navigation);
        bottomBar.setOnCheckedChangeListener((group, id) -> showTab(id));
        bottomBar.check(selectedTabId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomBar.check(selectedTabId);
    }

    private void showTab(int id) {
        selectedTabId = id;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int tabId : new int[]{R.id.main_bottom_navigation_home, R.id.main_bottom_navigation_approval,
                R.id.main_bottom_navigation_profile}) {
            Fragment tab = manager.findFragmentByTag(String.valueOf(tabId));
            if (tabId != id) {
                if (tab != null) transaction.hide(tab);
            } else if (tab == null) {
                transaction.add(R.id.main_container, newTab(id), String.valueOf(id));
            } else {
                transaction.show(tab);
            }
        }
        transaction.commitNow();
    }

    private static Fragment newTab(int id) {
        if (id == R.id.main_bottom_navigation_approval) return new MainOrderFragment();
        if (id == R.id.main_bottom_navigation_profile) return new MainProfileFragment();
        return new MainHomeFragment();
    }
}
