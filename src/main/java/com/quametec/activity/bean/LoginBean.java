/*
 * Serializable holder for a user's login record, made of String fields with plain getters and
 * setters and no other logic. ZlqApplication.setLoginBean writes an instance to loginBean.dat and
 * getLoginBean reads it back, so every field goes through Java serialization. Each field starts
 * null and stays null until its setter runs or a saved instance is read. Number-like values such
 * as balance, points and level are also kept as text.
 */
package com.quametec.activity.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization ID is computed from the class shape;
 * adding, removing or retyping fields or methods changes it, and a loginBean.dat saved with the
 * earlier shape then fails to read back.
 */
public final class LoginBean implements Serializable {

    // 基本信息
    private String uid;
    /**
     * These values are stored exactly as passed to their setters; this class does no encoding of
     * any of them, and all are serialized with the rest of the object.
     */
    private String username;
    private String password;
    private String salt;
    private String accessKey;
    private String secretKey;

    // 状态信息
    private String status;
    /**
     * Status and remark are free text here; nothing checks them against a set of allowed values.
     */
    private String remark;
    /**
     * The four time fields (createTime, updateTime, loginTime, expireTime) are Strings this class
     * never parses, so any comparison or expiry check has to parse them elsewhere.
     */
    private String createTime;
    private String updateTime;

    // 个人信息
    private String avatarUrl;
    private String nickName;
    private String signature;
    private String realName;
    private String idCard;
    private String mobile;
    private String email;
    private String address;
    private String gender;
    private String birthday;
    private String level;
    /**
     * balance and points have to be parsed before any arithmetic; null means the value was never
     * set or was absent from the saved instance.
     */
    private String points;
    private String balance;
    private String inviteCode;
    private String bankCard;
    private String channel;
    private String platform;
    private String province;
    private String city;
    private String district;

    // 登录信息
    private String sessionToken;
    /**
     * Tokens are opaque strings to this class; setting a new one leaves expireTime unchanged until
     * setExpireTime is called.
     */
    private String refreshToken;
    private String loginTime;
    private String expireTime;
    /**
     * Each setter updates only its own field, so code filling a bean has to set every value it
     * needs one by one.
     */
    private String deviceId;
    private String appVersion;

    public final String getExpireTime() {
        return expireTime;
    }

    public final void setAddress(String address) {
        this.address = address;
    }

    public final String getGender() {
        return gender;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getAccessKey() {
        return accessKey;
    }

    public final void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public final String getSecretKey() {
        return secretKey;
    }

    public final void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public final String getRemark() {
        return remark;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getUid() {
        return uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getUsername() {
        return username;
    }

    public final void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public final String getCreateTime() {
        return createTime;
    }

    public final void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public final String getUpdateTime() {
        return updateTime;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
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

    public final String getSalt() {
        return salt;
    }

    public final void setSalt(String salt) {
        this.salt = salt;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public final String getInviteCode() {
        return inviteCode;
    }

    public final void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public final String getBalance() {
        return balance;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getPlatform() {
        return platform;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final String getPoints() {
        return points;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final String getLoginTime() {
        return loginTime;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setLevel(String level) {
        this.level = level;
    }

    public final String getSignature() {
        return signature;
    }

    public final void setPoints(String points) {
        this.points = points;
    }

    public final String getRealName() {
        return realName;
    }

    public final void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public final String getIdCard() {
        return idCard;
    }

    public final void setRealName(String realName) {
        this.realName = realName;
    }

    public final String getBankCard() {
        return bankCard;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getEmail() {
        return email;
    }

    public final void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public final String getAddress() {
        return address;
    }

    public final void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public final String getSessionToken() {
        return sessionToken;
    }

    public final void setEmail(String email) {
        this.email = email;
    }
}
