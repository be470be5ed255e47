/*
 * Holds the list of image items read from appPop.
 */
package com.melverex.app.pojo;

import java.util.List;

public class AllInformation {
    private List<ImageItem> appPop;

    public List<ImageItem> getAppPop() { return appPop; }
}
