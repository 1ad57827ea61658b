/*
 * Callback that receives one string value, named as a JSON string.
 */
package com.evrafen.yingao.offers;

public interface StringCallback {
	public void onValue(String jsonString);
}
