// Stand-in for the NetEase Qiyu SDK (not served): the user info handed to the customer service.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    /** The user's details as a JSON array of {key, value, label} entries. */
    public String data;
}
