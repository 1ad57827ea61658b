/*
 * Fetches a URL with GET and returns the reply as a JSONObject only when its flag field is the
 * text "true" or "false". A null URL, a non-JSON reply, a missing flag or any other flag value
 * returns null.
 */
package com.quametec.activity.util2;

import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util.StringUtil;

import org.json.JSONObject;

/**
 * 返回信息解析工具类
 */

public final class ResponseParser {

    public static JSONObject parseResponse(String requestUrl) {
        if (requestUrl != null) {
            String response = HttpUtil.getFromUrl(requestUrl);
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(response);
                // getString throws when flag is missing. A blank flag is logged, then rejected by
                // the check below.
                String code = jsonObject.getString("flag");
                if (StringUtil.isBlank(code)) {
                    System.out.println("fail1");
                }
                if (code.equals("false") || code.equals("true")) {
                    return jsonObject;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
