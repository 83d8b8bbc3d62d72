/*
 * Immutable logged-in user, known only by the id given to the constructor.
 */
package com.sdk.leoapplication.model.bean;

/**
 * 登录的用户
 */
public class UserInfo {

    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() { return userId; }
}
