/*
 * Serializable holder for sixteen string settings, each with a getter and setter and each null
 * until set. Getters and setters are interleaved out of field order, so find each accessor by
 * name. No serialVersionUID is declared, so the stream id is computed from the class shape.
 * Adding, removing or renaming fields therefore stops earlier serialized instances from being read
 * back.
 */
package com.quametec.activity.bean;

import java.io.Serializable;

public final class ConfigBean implements Serializable {

    private String appKey;
    private String appId;
    private String token;
    private String build;
    private String sign;
    private String nonce;
    /**
     * Kept as text, so its unit and format are whatever the caller stores.
     */
    private String timestamp;
    private String version;
    private String channel;
    private String deviceId;
    private String endpoint;
    private String bucket;
    private String region;
    private String host;
    private String scheme;
    /**
     * Port is a string; a caller needing a number must parse it, and Integer.parseInt would throw
     * on an empty or non-numeric value.
     */
    private String port;

    public final String getScheme() {
        return scheme;
    }

    public final void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getEndpoint() {
        return endpoint;
    }

    /**
     * setRegion sits between endpoint and bucket accessors; its matching getter is getRegion
     * further down.
     */
    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getBucket() {
        return bucket;
    }

    public final void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public final String getVersion() {
        return version;
    }

    public final void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public final String getBuild() {
        return build;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getSign() {
        return sign;
    }

    public final void setBuild(String build) {
        this.build = build;
    }

    public final String getRegion() {
        return region;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final String getTimestamp() {
        return timestamp;
    }

    public final void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public final String getNonce() {
        return nonce;
    }

    public final String getHost() {
        return host;
    }

    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public final String getPort() {
        return port;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setPort(String port) {
        this.port = port;
    }
}
