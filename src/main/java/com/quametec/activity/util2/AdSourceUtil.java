/*
 * Maps an ad's scheme to a source code: "waps" gives "1", "mali" gives "0", and any other scheme
 * gives null.
 */
package com.quametec.activity.util2;

import com.quametec.activity.bean.ConfigBean;

/**
 * 广告来源工具类
 */
public final class AdSourceUtil {

    public static String getSourceCode(ConfigBean ad) {
        if (ad.getScheme().equals("waps")) {
            return "1";
        } else if (ad.getScheme().equals("mali")) {
            return "0";
        } else {
            return null;
        }
    }

}
