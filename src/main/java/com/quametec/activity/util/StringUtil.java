/*
 * Tests strings for blankness: null, empty or all-whitespace text is blank, and isNotBlank negates
 * isBlank.
 */
package com.quametec.activity.util;

/**
 * @func 各种String检验函数
 */
public final class StringUtil {
	public static boolean isBlank(String text) {
	    int strLen;
	    if (text == null || (strLen = text.length()) == 0) {
	        return true;
	    }
	    
	    // Returns false at the first character that Character.isWhitespace rejects.
	    for (int i = 0; i < strLen; i++) {
	        if ((Character.isWhitespace(text.charAt(i)) == false)) {
	            return false;
	        }
	    }
	    
	    return true;
	}


    public static boolean isNotBlank(String text) {
	    return !isBlank(text);
	}
}
