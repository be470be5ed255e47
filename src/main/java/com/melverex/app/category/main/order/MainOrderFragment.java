package com.melverex.app.category.main.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvevex.gaotieshikebiao.R;

import core.shared.app.base.BaseFragment;

/** Placeholder for the order tab until its screen lands. */
public class MainOrderFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_order, container, false);
    }
}
