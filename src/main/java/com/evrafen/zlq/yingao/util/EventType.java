/*
 * Maps five event kinds to fixed string codes, "0" through "4", in declaration order.
 */
package com.evrafen.zlq.yingao.util;

public enum EventType {
	SHOW("0"), CLICK("1"), DOWNLOAD("2"), INSTALL("3"), ACTIVATE(
			"4");

	private final String value;

	private EventType(String value) {
		this.value = value;
	}

	public final String getValue() {
		return value;
	}

}
