/*
 * Serializable user profile of four strings: id, nickname, avatar and phone. Each stays null until
 * its setter runs, and no setter checks its input.
 */
package com.quametec.activity.bean;

import java.io.Serializable;

public final class UserInfo implements Serializable {

    private String userId;
    //昵称
    private String nickname;
    /**
     * Only a string is kept for the avatar; this class does no loading or checking of it.
     */
    private String avatar;
    /**
     * Phone is kept as text, so leading zeros and a plus sign survive, and no format is enforced.
     */
    private String phone;

    public final String getUserId() {
        return userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }
}
