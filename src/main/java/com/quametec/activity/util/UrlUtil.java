package com.quametec.activity.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * url跟编码相关的封装 分为对url进行编码 url编码规则
 *
 */
public final class UrlUtil {
    /**
     * Charset name for callers; encode takes its charset as an argument instead.
     */
    public static String CHARSET = "UTF-8";

    /**
     * 只对url中大于0xFF的字符进行编码，空格编码为%20，其余字符保持不变
     **/
    public static String encode(String str, String charset) {
        StringBuilder sb = new StringBuilder();
        // Holds the current run of characters above 0xFF so each run is encoded in one URLEncoder
        // call, e.g. in "a中文b" the run "中文" is encoded together.
        StringBuilder others = new StringBuilder();          // 专门用来存储需要编码的字符

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c > 0xFF) {                           //  超出0xFF的字符先缓存起来，之后统一编码
                others.append(c);
            } else {                                      //  先编码已缓存的字符，再添加当前字符
            	if (others.length() != 0) {
	        		try {
	        			sb.append(URLEncoder.encode(others.toString(), charset));
	        		} catch (UnsupportedEncodingException e) {
	        			e.printStackTrace();
	        			// An unknown charset name returns the input unchanged rather than a
	        			// partial result.
	        			return str;
	        		}
	        		others.delete(0, others.length());
	        	}
            	
	            // 在URLEncoder.encode中，空格会被编码成"+"，但是在这里，空格会被编码成"%20"
	            if (c == ' ') {                      //  空格有单独的编码
	                sb.append("%20");
	            } else {
	                sb.append(c);
	            }
            }
        }

    	// Flushes a run that reaches the end of the string, e.g. "a中" ends as "a%E4%B8%AD" under
    	// UTF-8.
    	if (others.length() != 0) {
    		try {
    			sb.append(URLEncoder.encode(others.toString(), charset));
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    			return str;
    		}
    		others.delete(0, others.length());
    	}
        
        return sb.toString();
    }

    public static boolean isHttpUrl(String url) {
        if (url != null && url.startsWith("http://")) {
            return true;
        } else {
            return false;
        }
    }

    public static String fileNameFromUrl(String url) {
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName != null) {
            return fileName.replaceAll("\\?", "_")
                    .replaceAll("=", "_")
                    .replaceAll("&", "_")
                    .replaceAll("/", "_")
                    .replaceAll("\\\\", "_");
        }
        return fileName;
    }

    /**
     * 根据base将相对url解析为完整url 要分不同情况进行处理
     **/
    public static String resolveUrl(String base, String url) {
        // A null url or base returns url untouched.
        if (url == null || base == null) {
            return url;
        }

        url = url.trim();

        if (url.startsWith("http://") || url.startsWith("https://")) {      // 已是完整URL，不进行处理
            return url;
        }

        if (url.startsWith("/")) {             //  以"/"开头的路径，拼接到主机部分之后
            int hostEnd = base.indexOf("/", 7);     // 从7开始查找以跳过"http://"
            return (hostEnd == -1 ? base : base.substring(0, hostEnd)) + url;     // base只有主机部分时整个保留
        }

        String resolved = base.substring(0, base.lastIndexOf("/"));   // 去除base中最后一个"/"及其后面的部分
        if (url.startsWith("./")) {                   //  相对当前目录的URL
            url = url.substring(2);
            return resolved.endsWith("/") ? (resolved + url) : (resolved + "/" + url);
        }

        if (url.startsWith("../")) {                 //  相对上级目录的URL，逐个去除"../"并向上回退目录
            String up = base.substring(0, base.lastIndexOf("/"));
            while (url.startsWith("../")) {
                if (up.indexOf("/", 7) != -1) {
                    up = up.substring(0, up.lastIndexOf("/"));
                }
                url = url.substring(url.indexOf("/") + 1);     // 去除../部分
            }
            if (up.endsWith("/")) {
                resolved = up + url;
            } else {
                resolved = up + "/" + url;      // 加上文件名
            }
        } else {                                // URL 为简单相对URL
            if (resolved.endsWith("/")) {
                resolved = resolved + url;
            } else {
                resolved = resolved + "/" + url;
            }
        }
        return resolved;
    }

}
