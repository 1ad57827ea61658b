/*
 * Turns offer JSON into Offer objects and filters offer arrays against package lists. parseOffer
 * and parseOfferChecked URL-decode one offer object and copy its fields; the checked variant also
 * records whether the package counts as valid, judged against the installed, self-active and
 * self-install package strings from AdUtils. The two filter methods rebuild a JSON array keeping
 * only entries whose packagename passes a substring test against those strings, and getJsonString
 * reads one field without throwing.
 */
package com.evrafen.yingao.offers;

import android.content.Context;

import com.evrafen.zlq.yingao.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OfferParser {
	
	public static Offer parseOffer(String string){
		try {
			// A decode failure only prints the stack trace, and parsing then goes on with the
			// undecoded text.
			string = URLDecoder.decode(string, "UTF-8");
		
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Offer offer = new Offer();
		// toJsonObject returns null for empty or malformed text, so the input must be a non-empty
		// JSON object for the field reads below.
		JSONObject jsonObject = toJsonObject(string);
		offer.setDownloadUrl(jsonObject.optString("downloadurl"));
		offer.setName(jsonObject.optString("name"));
		offer.setId(jsonObject.optString("id"));
		// optString gives an empty string when clicktype is absent, and Integer.parseInt then
		// throws NumberFormatException, so clicktype must be numeric.
		offer.setClickType(Integer.parseInt(jsonObject.optString("clicktype")));
		offer.setPackageName(jsonObject.optString("packagename"));
		offer.setUrlListener(jsonObject.optString("urlListener"));
		offer.setOpenType(jsonObject.optString("opentype"));
		String reportTime = jsonObject.optString("reportOpenTime");
		// reportOpenTime is optional; when empty the Offer keeps its default value.
		if(StringUtil.isNotEmpty(reportTime)){
			offer.setReportOpenTime(Integer.parseInt(reportTime));
		}
		offer.setActivity(jsonObject.optString("activity"));
		return offer;
	}
	
	public static  Offer parseOfferChecked(String string,Context context){
		
		try {
			string = URLDecoder.decode(string, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Offer offer = new Offer();
		JSONObject jsonObject = toJsonObject(string);
		String installed = AdUtils.recordInstalledPackages(context);
		String packageName= jsonObject.optString("packagename");
		String selfPnActive = AdUtils.addSelfActive(context, null);
		String selfPnInstall = AdUtils.addSelfInstall(context, null);
		
		// Containment is a substring test on concatenated package strings, so "com.a" counts as
		// installed when "com.abc" is. The package is marked invalid only when it is not installed
		// and is absent from at least one of the self-active and self-install lists; an empty
		// packagename always matches and stays valid.
		if(installed.indexOf(packageName) ==-1&& (selfPnActive.indexOf(packageName)==-1 || selfPnInstall.indexOf(packageName) == -1) ){
			offer.setValidPackage("");
		}else{
			offer.setValidPackage(packageName);
		}
		
		offer.setDownloadUrl(jsonObject.optString("downloadurl"));
		offer.setName(jsonObject.optString("name"));
		offer.setId(jsonObject.optString("id"));
		offer.setClickType(Integer.parseInt(jsonObject.optString("clicktype")));
		offer.setPackageName(jsonObject.optString("packagename"));
		offer.setUrlListener(jsonObject.optString("urlListener"));
		offer.setOpenType(jsonObject.optString("opentype"));
		return offer;
	}
	
	public static String filterOfferArray(Context context,String responseJson,String selfPn){
		String json=null;
		String pn= AdUtils.recordInstalledPackages(context);
		String selfPnInstall = AdUtils.addSelfInstall(context, null);
		String selfPnActive = AdUtils.addSelfActive(context, null);
		try {
			StringBuilder stringBuilder=new StringBuilder();
			stringBuilder.append("[");
			JSONArray jsonArray = new JSONArray(responseJson.toString());
			if(jsonArray.length()>0){
				for(int i=0;i<jsonArray.length();i++){
					String pack = getJsonString(jsonArray.getString(i), "packagename");
					// && binds tighter than ||, so an entry is kept when its name occurs in
					// selfPn, or when it is not self-active and is either not installed or
					// self-installed. Example: installed, listed as self-installed, not active
					// gives (false || true) && true, which is kept.
					if( (pn.indexOf(pack)==-1 || selfPnInstall.indexOf(pack)!=-1) && selfPnActive.indexOf(pack)==-1 || selfPn.indexOf(pack)!=-1){
						stringBuilder.append(jsonArray.getString(i)).append(",");
					}
				}
				// Drops the trailing comma; a length of 1 means only "[" was written, which yields
				// an empty array.
				if(stringBuilder.length()>1){
					stringBuilder.setLength(stringBuilder.length()-1);
				}
			}
			stringBuilder.append("]");
			// Re-parsing the assembled text throws JSONException if any kept element is not valid
			// JSON text, and null is then returned.
			json = new JSONArray(stringBuilder.toString()).toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Same filter as filterOfferArray, applied to the array stored under key; returns null when
	 * the object text is empty or malformed or key holds no array.
	 */
	public static String filterOfferArrayByKey(Context context,String responseJson,String key,String selfPn){
		String json=null;
		System.out.println("selfPn: " + selfPn);
		JSONObject jsonObject = toJsonObject(responseJson);
		if (jsonObject == null) {
			return json;
		}
		String pn= AdUtils.recordInstalledPackages(context);
		String selfPnInstall = AdUtils.addSelfInstall(context, null);
		String selfPnActive = AdUtils.addSelfActive(context, null);
		
		try {
			JSONArray jsonArray = jsonObject.getJSONArray(key);
			StringBuilder stringBuilder=new StringBuilder();
			stringBuilder.append("[");
			System.out.println("   "+jsonArray.length());
			if(jsonArray.length()>0){
				for(int i=0;i<jsonArray.length();i++){
					String pack = getJsonString(jsonArray.getString(i), "packagename");
					if( (pn.indexOf(pack)==-1 || selfPnInstall.indexOf(pack)!=-1) && selfPnActive.indexOf(pack)==-1 || selfPn.indexOf(pack)!=-1){
						stringBuilder.append(jsonArray.getString(i)).append(",");
					}
				}
				if(stringBuilder.length()>1){
					stringBuilder.setLength(stringBuilder.length()-1);
				}
			}
			stringBuilder.append("]");
			json = new JSONArray(stringBuilder.toString()).toString();
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	/**
	 * Returns an empty string, never null, when json is null, empty or malformed or lacks the
	 * field, so callers can call equals on the result.
	 */
	public static String getJsonString(String json,String name){
		String ret = "";
		if (json != null && json.length() != 0) {
			try {
				JSONObject jsonObject = new JSONObject(json.toString());
				ret = jsonObject.optString(name);
			} catch (JSONException e) {
			}
		}
		return ret;
	}
	/**
	 * Reports malformed input by printing the stack trace and returning null.
	 */
	private static JSONObject toJsonObject(String json){
		if (json != null && json.length() != 0) {
			try {
				return new JSONObject(json.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
