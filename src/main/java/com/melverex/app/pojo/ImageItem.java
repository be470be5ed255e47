package com.melverex.app.pojo;

/** An advertisement or popup picture with its title and the page it opens. */
public class ImageItem {
    private String pictureUrl;
    private String title;
    private String jumpUrl;

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
