/*
 * Holds a name and url that are exposed only through getters; nothing in this class sets them.
 */
package com.melverex.app.pojo;

public class RecommendApp {
    private String name, url;

    public String getName() { return name; }
    public String getUrl() { return url; }
}
