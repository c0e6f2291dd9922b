/*
 * Serializable holder for a logged-in user's web user id, username and password, with plain
 * getters and setters. Default serialization writes every field, password included.
 */
package com.fenbetor.android.model;

import java.io.Serializable;

/**
 * 登录用户基类，应用的用户模型在此基础上扩展。
 */
public class LoginUser implements Serializable {

    private String webUserId;

    private String username;

    private String password;

    public String getWebUserId() {
        return webUserId;
    }

    public void setWebUserId(String webUserId) {
        this.webUserId = webUserId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
