/*
 * Hosts the three bottom tabs (home, orders, profile) as fragments in one container. Selecting a
 * tab hides every existing fragment and shows the one tagged with that tab's id, creating it on
 * first use, so fragments keep their state while hidden. The static selectedTabId lets the chosen
 * tab be reapplied on each resume.
 */
package com.melverex.app.category.main;

import android.os.Bundle;
import android.support.v4.app.*;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melverex.app.category.main.home.MainHomeFragment;
import com.melverex.app.category.main.order.MainOrderFragment;
import com.melverex.app.category.main.profile.MainProfileFragment;
import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseActivity;

@Route(path = "/home/page")
public class MainActivity extends BaseActivity {

    public static int selectedTabId = R.id.main_bottom_navigation_home;

    private RadioGroup bottomBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bottomBar = findViewById(R.id.main_bottom_navigation);
        bottomBar.setOnCheckedChangeListener((group, id) -> showTab(id));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // check() calls the listener only when the checked button changes, so an unchanged tab is
        // not switched again.
        bottomBar.check(selectedTabId);
    }

    private void showTab(int id) {
        selectedTabId = id;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment tab : manager.getFragments()) transaction.hide(tab);
        Fragment tab = manager.findFragmentByTag(String.valueOf(id));
        if (tab == null) {
            // Any id other than approval or profile falls back to the home fragment.
            tab = id == R.id.main_bottom_navigation_approval ? new MainOrderFragment()
                    : id == R.id.main_bottom_navigation_profile ? new MainProfileFragment() : new MainHomeFragment();
            transaction.add(R.id.main_container, tab, String.valueOf(id));
        }
        // commitNow applies the change at once instead of queuing it.
        transaction.show(tab).commitNow();
    }
}
