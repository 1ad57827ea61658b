/*
 * Contract of three string-argument callbacks; only getParm returns a value.
 */
package com.evrafen.yingao.offers;

public interface JsCameCall {
	public String getParm(String param);

	public void callBack(String param);

	public void alert(String param);
}
