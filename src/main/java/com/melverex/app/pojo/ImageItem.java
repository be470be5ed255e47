/*
 * Image entry with a picture URL, a title and a jump URL.
 */
package com.melverex.app.pojo;

public class ImageItem {
    private String pictureUrl, title, jumpUrl;

    public String getPictureUrl() { return pictureUrl; }
    public String getTitle() { return title; }
    public String getJumpUrl() { return jumpUrl; }
}
