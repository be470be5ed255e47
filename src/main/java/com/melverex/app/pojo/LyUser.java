/*
 * User identified by an id and a phone number.
 */
package com.melverex.app.pojo;

public class LyUser {
    private String userId, userPhone;

    public String getUserId() { return userId; }
    public String getUserPhone() { return userPhone; }
}
