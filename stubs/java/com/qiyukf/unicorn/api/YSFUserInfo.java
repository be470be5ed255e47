// Stand-in for the NetEase Qiyu SDK (not served): the user info handed to the customer service.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String authToken;
    public String data;
}
