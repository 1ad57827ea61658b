/*
 * Mutable holder for a username and password pair; both start null and the setters store any value
 * without checks.
 */
package com.quametec.activity.bean;

public final class AccountBean {

    private String username;
    private String password;

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getPassword() {
        return password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }
}
