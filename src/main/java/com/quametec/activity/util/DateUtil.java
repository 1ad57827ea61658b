/*
 * Formats the current time as strings and parses date strings. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between callers.
 */
package com.quametec.activity.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期相关操作类。
 */
public final class DateUtil {

    public static String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取当前时间，格式为【yyyy-MM-dd HH:mm:ss】。
     */
    public static String getCurrentDateTime() {
        return formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 将date转换成format格式的时间字符串。
     * 
     * @param date
     *            时间。
     * @param format
     *            如yyyy-MM-dd HH:mm:ss。
     */
    private static String formatDate(Date date, String format) {
        // Starts empty so that a null date, a blank pattern or a formatting exception each return
        // an empty string rather than null.
        String str = "";
        if (date == null || StringUtil.isBlank(format)) {
            return str;
        }
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            str = formatter.format(date);
        } catch (Exception ex) {
        }
        return str;
    }

    /**
     * 将String格式的日期转化为Date格式日期。
     * 
     * @param date 需要转换的String格式。
     * @param format 转换的格式如“yyyyMMdd”。
     * @return 如果过程中发生错误，则返回null。
     */
    public static Date parseDate(String date, String format) {
        // Stays null for a null input or a failed parse. A null format is not checked: the
        // SimpleDateFormat constructor is called before the try and throws instead of returning
        // null.
        Date result = null;
        if (date != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            try {
                result = simpleDateFormat.parse(date); // 进行时间转换
            } catch (Exception e) {
                System.err.println("Format string to date error!");
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 获取当前日期，格式为yyyy-MM-dd。
     */
    public static String getCurrentDate() {
        // Takes the same path as getCurrentDateTime but keeps only the day part, so the result is
        // ten characters long.
        return formatDate(new Date(), "yyyy-MM-dd");
    }
}
