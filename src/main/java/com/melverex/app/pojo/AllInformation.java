package com.melverex.app.pojo;

import java.util.List;

/** Admin information for the app; appPop holds the home popups. */
public class AllInformation {
    private List<ImageItem> appPop;

    public List<ImageItem> getAppPop() {
        return appPop;
    }
}
