/*
 * Holds mutable settings that are read through BaseApplication.appConfig. These cover the service
 * base URL, version and service codes, header and session cookie names, disk image cache size,
 * format and quality, maximum image size, SSL key resource ids and passwords, and a client user
 * header pair. Each field starts at a default and has a plain getter and setter. The abstract
 * onAuthorizationFailed forces the app to supply a concrete subclass. An instance must be assigned
 * to BaseApplication.appConfig before BaseApplication.onCreate runs, because onCreate reads the
 * image settings from it.
 */
package com.fenbetor.android;

import android.graphics.Bitmap;

/**
* @ClassName: BaseAppConfig 
* @Description: App 基本配置
*/
public abstract class BaseAppConfig {

    /** 
    * @Fields serviceUrl : the base url for the service 
    */
    private String serviceUrl = "";

    /** 
    *  @Fields setCookieKey : Set-Cookie
    */
    private String setCookieKey = "Set-Cookie";

    /** 
    * @Fields cookieKey : Cookie
    */
    private String cookieKey = "Cookie";

    /** 
    * @Fields sessionCookie : Session cookie name 
    */
    private String sessionCookie = "JSESSIONID";

    /** 
    * @Fields cookieHold : cookie hold 
    */
    private Boolean cookieHold = false;

    /** 
    * @Fields authorization : Authorization if failed
    */
    private Boolean authorization = true;

    /** 
    * @Fields diskImagecacheSize : disk Image cache size 
    */
    private int diskImagecacheSize = 1024 * 1024 * 10;

    /** 
    * @Fields diskImagecacheCompressFormat: disk Image cache compress format 
    */
    private Bitmap.CompressFormat diskImagecacheCompressFormat = Bitmap.CompressFormat.PNG;

    /** 
    * @Fields diskImagecacheQuality : disk Image cache quality
    */
    private int diskImagecacheQuality = 100;

    /** 
    * @Fields imageMaxWidth : image max width
    */
    private int imageMaxWidth = 480;

    /** 
    * @Fields imageMaxHeight : image max height
    */
    private int imageMaxHeight = 800;

    /** 
    * @Fields sslClientResid : ssl client key resource id
    */
    private int sslClientResid = -1;

    /** 
    * @Fields sslCaResid : ssl ca key resource id
    */
    private int sslCaResid = -1;

    /** 
    * @Fields sslClientPwd : ssl client key password
    */
    private String sslClientPwd = "";

    /** 
    * @Fields sslCaPwd : ssl ca key password
    */
    private String sslCaPwd = "";

    /** 
    * @Fields versionCode : app version code
    */
    private String versionCode = "100";

    /** 
    * @Fields serviceCode : app api service code
    */
    private String serviceCode = "1.0.0";

    /** 
    * @Fields setClientUserKey : ClientUser 
    */
    private String setClientUserKey = "ClientUser";

    /** 
    * @Fields clientUser : Android
    */
    private String clientUser = "Android";

    /**
     * getAbsoluteUrl puts this directly before the relative path with nothing in between, so any
     * separating slash must be part of the base URL or the path.
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    /**
     * checkSessionCookie looks this name up with Map.containsKey, so it must match the response
     * header key's case exactly as it appears in the map.
     */
    public String getSetCookieKey() {
        return setCookieKey;
    }

    public void setSetCookieKey(String setCookieKey) {
        this.setCookieKey = setCookieKey;
    }

    /**
     * addSessionCookie writes the session pair under this request header name, placing it before
     * any value already stored under the same name.
     */
    public String getCookieKey() {
        return cookieKey;
    }

    public void setCookieKey(String cookieKey) {
        this.cookieKey = cookieKey;
    }

    /**
     * This name serves three roles: the prefix a Set-Cookie value must start with, the
     * SharedPreferences key holding the saved session id, and the name written in outgoing Cookie
     * headers. Changing it after a session was saved means the stored id is no longer found.
     */
    public String getSessionCookie() {
        return sessionCookie;
    }

    public void setSessionCookie(String sessionCookie) {
        this.sessionCookie = sessionCookie;
    }

    public Boolean getCookieHold() {
        return cookieHold;
    }

    public void setCookieHold(Boolean cookieHold) {
        this.cookieHold = cookieHold;
    }

    public Boolean getAuthorization() {
        return authorization;
    }

    public void setAuthorization(Boolean authorization) {
        this.authorization = authorization;
    }

    /**
     * Bytes for the disk image cache; the default is 1024 * 1024 * 10 = 10,485,760. Only the value
     * present when BaseApplication.onCreate runs reaches VolleyImageLoader.init.
     */
    public int getDiskImagecacheSize() {
        return diskImagecacheSize;
    }

    public void setDiskImagecacheSize(int diskImagecacheSize) {
        this.diskImagecacheSize = diskImagecacheSize;
    }

    /**
     * Passed with the quality to VolleyImageLoader.init; Bitmap.compress ignores the quality hint
     * for a lossless format such as the default PNG.
     */
    public Bitmap.CompressFormat getDiskImagecacheCompressFormat() {
        return diskImagecacheCompressFormat;
    }

    public void setDiskImagecacheCompressFormat(Bitmap.CompressFormat diskImagecacheCompressFormat) {
        this.diskImagecacheCompressFormat = diskImagecacheCompressFormat;
    }

    public int getDiskImagecacheQuality() {
        return diskImagecacheQuality;
    }

    public void setDiskImagecacheQuality(int diskImagecacheQuality) {
        this.diskImagecacheQuality = diskImagecacheQuality;
    }

    /**
     * Width and height limits, 480 by 800 by default, are passed to VolleyImageLoader.init
     * together with the DISK cache type.
     */
    public int getImageMaxWidth() {
        return imageMaxWidth;
    }

    public void setImageMaxWidth(int imageMaxWidth) {
        this.imageMaxWidth = imageMaxWidth;
    }

    public int getImageMaxHeight() {
        return imageMaxHeight;
    }

    public void setImageMaxHeight(int imageMaxHeight) {
        this.imageMaxHeight = imageMaxHeight;
    }

    public int getSslClientResid() {
        return sslClientResid;
    }

    public void setSslClientResid(int sslClientResid) {
        this.sslClientResid = sslClientResid;
    }

    public int getSslCaResid() {
        return sslCaResid;
    }

    public void setSslCaResid(int sslCaResid) {
        this.sslCaResid = sslCaResid;
    }

    public String getSslClientPwd() {
        return sslClientPwd;
    }

    public void setSslClientPwd(String sslClientPwd) {
        this.sslClientPwd = sslClientPwd;
    }

    public String getSslCaPwd() {
        return sslCaPwd;
    }

    public void setSslCaPwd(String sslCaPwd) {
        this.sslCaPwd = sslCaPwd;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    /**
     * Both codes are added to every URL built by BaseApplication.getAbsoluteUrl, versionCode as
     * the v parameter and serviceCode as the s parameter.
     */
    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getSetClientUserKey() {
        return setClientUserKey;
    }

    public void setSetClientUserKey(String setClientUserKey) {
        this.setClientUserKey = setClientUserKey;
    }

    public String getClientUser() {
        return clientUser;
    }

    public void setClientUser(String clientUser) {
        this.clientUser = clientUser;
    }

    /**
     * Being abstract, it makes each app supply its own config subclass; it is separate from
     * BaseApplication.onAuthorizationFailed, which takes no arguments and does nothing.
     */
    public abstract boolean onAuthorizationFailed(Object tag);
}
