/*
 * Holds an app id, app key, app secret and token as plain mutable strings; each getter returns
 * what its setter last stored, fields start null, and no setter checks or transforms its value.
 */
package com.getui.gs.ias.entities;

public class Credentials {
    private String appId;
    private String appKey;
    private String appSecret;
    private String token;

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
