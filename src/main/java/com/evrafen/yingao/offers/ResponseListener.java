/*
 * Callback that receives a finished request's url and a result code string.
 */
package com.evrafen.yingao.offers;

public interface ResponseListener {

	public void onResponseFinished(String url,String code);
}
