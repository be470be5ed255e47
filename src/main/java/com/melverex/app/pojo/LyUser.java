package com.melverex.app.pojo;

/** The user signed in to the app's own backend. */
public class LyUser {
    private String userId;
    private String userPhone;

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }
}
