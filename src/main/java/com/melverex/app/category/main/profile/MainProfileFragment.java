package com.melverex.app.category.main.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseFragment;

/** Placeholder for the profile tab until its screen lands. */
public class MainProfileFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_profile, container, false);
    }
}
