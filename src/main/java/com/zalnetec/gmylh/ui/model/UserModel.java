/*
 * Serializable bean with one string field, the user id, which is null until set.
 */
package com.zalnetec.gmylh.ui.model;

import java.io.Serializable;

/**
 * The user that logged in.
 */
public class UserModel implements Serializable {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
