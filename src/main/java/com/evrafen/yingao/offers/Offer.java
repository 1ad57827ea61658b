/*
 * Holds one offer's fields, which package code sets and public getters expose. Sorting puts
 * installed offers after the others, and equality rests only on the id.
 */
package com.evrafen.yingao.offers;

import java.io.Serializable;

public class Offer implements Serializable, Comparable {
	
	private int clickType;
	private String packageName;
	private String name = null;
	private String downloadUrl = null;
	private String category = null;
	private String tag = null;
	private String installState = null;
	/**
	 * Defaults to the empty string so that equals can call id.equals; setting it to null would
	 * make equals throw.
	 */
	private String id = "";
	private String extra = null;
	private String extraInfo = null;
	private String validPackage;
	private String urlListener;
	private String openType;
	private String activity;
	private int reportOpenTime;

	/**
	 * Returns 0 when both states are the same reference, such as both null; otherwise 1 if this
	 * state is "INSTALLED" in any case, else -1, so an offer that is not installed sorts ahead of
	 * an installed one.
	 */
	public int compareInstallState(Offer other) {
		if (this.installState == other.installState) {
			return 0;
		} else if ("INSTALLED".equalsIgnoreCase(installState)) {
			return 1;
		}
		return -1;
	}

	public String getActivity() {
		return activity;
	}

	public void setReportOpenTime(int reportOpenTime) {
		this.reportOpenTime = reportOpenTime;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public int getReportOpenTime() {
		return reportOpenTime;
	}
	
	protected void setClickType(int clickType){
		this.clickType= clickType;
	}
	
	public void setValidPackage(String s){
		this.validPackage=s;
	}
	
	public String getValidPackage(){
		return validPackage;
	}
	
	public void setOpenType(String s){
		this.openType=s;
	}
	
	public String getOpenType(){
		return openType;
	}

	protected void setUrlListener(String url){
		this.urlListener=url;
	}
	
	public String getUrlListener(){
		return urlListener;
	}
	
	
	
	protected void setPackageName(String name){
		this.packageName=name;
	}
	
	public int getClickType(){
		return clickType;
	}
	
	protected void setName(String name) {
		this.name = name;
	}
	
	public String getPackageName(){
		return packageName;
	}

	protected void setDownloadUrl(String url) {
		this.downloadUrl = url;
	}
	
	public String getName() {
		return name;
	}

	protected void setId(String id) {
		this.id = id;
	}
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
	
	public String getId() {
		return id;
	}

	@Override
	public int compareTo(Object o) {
		Offer other = (Offer) o;
		return compareInstallState(other);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (obj instanceof Offer) {
			Offer other = (Offer) obj;
			// Offers with equal ids count as equal whatever their other fields hold.
			if (this.id.equals(other.id)) {
				return true;
			}
		}
		return false;
	}
}
