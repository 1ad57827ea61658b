/*
 * Carries one app record as twelve mutable string fields with plain getters and setters. The
 * fields match the non-key columns of the zhuanlingqiannew table, from apkAdId for apkadid through
 * channel for channel, so one row can move in or out as a single object. No field is validated,
 * and any field may be null, for example after the no-argument constructor.
 */
package com.quametec.activity.model;

public final class AppInfo {

    private String apkAdId; 
    private String packageName; 
    private String checkType; 
    private String checkTime; 
    private String appName; 
    /**
     * Text like every field here, matching the text column appstar; callers must parse it
     * themselves if they need a number.
     */
    private String star; 
    private String playNumber; 
    private String scoreCheck1; 
    /**
     * scoreCheck1 and scoreCheck2 map to the columns appscorecheck1 and appscorecheck2 in that
     * order.
     */
    private String scoreCheck2;
    private String iconUrl; 
    private String fileUrl;
    private String channel ;
    
    /**
     * Leaves every field null until the setters fill them one by one.
     */
    public AppInfo() {
		super();
	}

	/**
	 * All twelve arguments are Strings taken by position, so swapped values compile without error.
	 * The order here runs ad id, package, check type, check time, name, star, play number, the two
	 * score checks, icon URL, file URL, channel, which differs from the getter order below.
	 */
	public AppInfo(String apkAdId, String packageName, String checkType,
			String checkTime, String appName, String star, String playNumber,
			String scoreCheck1, String scoreCheck2,String iconUrl,String fileUrl,String channel) {
		super();
		this.apkAdId = apkAdId;
		this.packageName = packageName;
		this.checkType = checkType;
		this.checkTime = checkTime;
		this.appName = appName;
		this.star = star;
		this.playNumber = playNumber;
		this.scoreCheck1 = scoreCheck1;
		this.scoreCheck2 = scoreCheck2;
		this.iconUrl = iconUrl;
		this.fileUrl = fileUrl;
		this.channel = channel;
	}

	public final String getApkAdId() {
        return apkAdId;
    }

    public final void setApkAdId(String apkAdId) {
        this.apkAdId = apkAdId;
    }
    
    public final String getChannel() {
        return channel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }
    
    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    
    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getCheckType() {
        return checkType;
    }

    public final void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public final String getCheckTime() {
        return checkTime;
    }

    public final void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public final String getAppName() {
        return appName;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final String getStar() {
        return star;
    }

    public final void setStar(String star) {
        this.star = star;
    }

    public final String getPlayNumber() {
        return playNumber;
    }

    public final void setPlayNumber(String playNumber) {
        this.playNumber = playNumber;
    }

    public final String getScoreCheck1() {
        return scoreCheck1;
    }

    public final void setScoreCheck1(String scoreCheck1) {
        this.scoreCheck1 = scoreCheck1;
    }

    public final String getScoreCheck2() {
        return scoreCheck2;
    }

    public final void setScoreCheck2(String scoreCheck2) {
        this.scoreCheck2 = scoreCheck2;
    }
    
    public final String getFileUrl() {
        return fileUrl;
    }

    public final void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
    
}
