/*
 * Central static settings: the server address, keys for locally cached values, two separators, the
 * default currency name and a list of reminder messages. The two helper methods turn a key or a
 * URL into a file path, preferring external storage under a ".quametec" folder when the SD card is
 * mounted and otherwise using the app's own files directory.
 */
package com.quametec.activity.config;

import android.content.Context;

import com.quametec.activity.util.StorageUtil;

/**
 * App配置
 */
public final class AppConfig {

    /**
     * 服务器地址
     */
    public static String serverUrl = "http://www.appserver.example/";

    /**
     * 首次加载时间（本地缓存key）
     */
    public static String firstLoadTimeKey = "firstloadtime";

    /**
     * 建议反馈数据本地缓存key
     */
    public static String adviceDataKey = "advicedata";

    /**
     * 第一层分隔符
     */
    public static String firstSeparator = "#%";

    /**
     * 第二层分隔符
     */
    public static String secondSeparator = "&#";

    /**
     * 默认货币名称
     */
    public static String currencyName = "钱宝币";

    /**
     * 推送开关（本地缓存key）
     */
    public static String informSwitchKey = "inform_on_off";

    /**
     * App铃声开关（本地缓存key）
     */
    public static String appSoundSwitchKey = "appsound_on_off";

    /**
     * 登陆数据存储
     */
    public static String loginDataKey = "logindata";

    /**
     * 最后一次登陆时间
     */
    public static String lastLoginDateKey = "lastlogindate";

    /**
     * 包名
     */
    public static String packageName = "com.quametec.activity";

    /**
     * 提醒赚钱话术
     */
    public static final String[] tipMessages = {
            "亲，超过48小时没来赚钱喽，新上架了很多赚钱的任务，分分钟兑换哦~~",
            "不是约好了每天来天天赚钱宝吗？我来了，却没等到你!",
            "亲，你这么多天没有理我了，我还是顾念旧情对你不离不弃，来赚钱吧！",
            "我觉得我不应该沉默下去了，我注意到你的视线已经飘过天天赚钱宝三回了，亲，你是把我忘了吗",
            "是的，又是我，见了我这么多次快点开我吧！反正也是闲着......",
            "么么哒！你有好多赚钱任务还未做哦！",
            "亲，超过48小时没来赚钱喽，新上架了很多赚钱的任务，分分钟兑换哦~~",
            "不是约好了每天来天天赚钱宝吗？我来了，却没等到你!",
            "亲，你这么多天没有理我了，我还是顾念旧情对你不离不弃，来天天赚钱宝吧！",
            "我觉得我不应该沉默下去了，我注意到你的视线已经飘过天天赚钱宝三回了，亲，你是把我忘了吗",
            "是的，又是我，见了我这么多次快点开我吧！反正也是闲着......",
            "么么哒！你有好多赚钱任务还未做哦！"};

    /**
     * 获取文件路径
     *
     * @param context 上下文
     * @param key     文件key
     * @return 文件路径
     */
    public static String loadFile(Context context, String key) {
        // The mount state is checked on every call, so the same key can resolve to different
        // locations if the card is mounted or removed between calls.
        if (StorageUtil.isSdCardMounted()) {
            // External paths are nested under the ".quametec/" folder so the keyed files sit
            // together, apart from other files on the card.
            return StorageUtil.getExternalPath(".quametec/" + key);
        }

        // Fallback when no SD card is mounted: the key is used directly as a path inside the app's
        // files directory.
        return StorageUtil.getAppFilesPath(context, key);
    }

    /**
     * 获取文件路径
     *
     * @param mContext 上下文
     * @param foldName 文件夹名称
     * @param fileUrl  文件地址
     * @return 文件路径
     */
    public static String loadCommonFile(Context mContext, String foldName, String fileUrl) {
        String fileKey = fileUrl.replaceAll("/", "_").replaceAll(":", "_");

        if (StorageUtil.isSdCardMounted()) {
            // On external storage, common files get an extra "commo/" level under ".quametec/",
            // which keeps them apart from the paths built by loadFile.
            return StorageUtil.getExternalPath(".quametec/commo/" + foldName + "/" + fileKey);
        }

        // The internal path has no ".quametec/commo" prefix, only the folder name and the
        // flattened file name.
        return StorageUtil.getAppFilesPath(mContext, foldName + "/" + fileKey);
    }
}
