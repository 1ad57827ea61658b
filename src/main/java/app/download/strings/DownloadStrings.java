/*
 * Looks up the user-facing text for download progress, install status, pull-to-refresh and
 * reward-task prompts, keyed by short string codes. Each public getter passes its own override
 * field and a key to lookup, which returns the override when it is non-null and otherwise reads
 * the key from a table chosen by the JVM default locale. There are three lazily built tables:
 * simplified Chinese, traditional Chinese and English. English serves every other locale. No
 * getter returns null, because a missing key, a null table or any exception ends in the default
 * string.
 */
package app.download.strings;

import app.download.SharedStrings;
import java.util.HashMap;
import java.util.Locale;

/**
 * All members are static, so every caller shares the same override fields and the same cached
 * locale tables.
 */
public class DownloadStrings {

    /**
     * Uses the empty string as the fallback, so a key absent from the chosen table yields ""
     * rather than null.
     */
    static private String lookup(String cachedString, String key) {
        return lookup(cachedString, key, "");
    }

    // A set cached string wins; otherwise the value comes from the table for the default locale.
    static private String lookup(String cachedString, String key, String defaultString) {
        // Starting from the default means the method still returns the default if an exception is
        // thrown before any other assignment happens.
        String string = defaultString;
        try {
            if (cachedString == null) {
                // The tables are raw HashMaps, so the value is cast here; a non-String value would
                // throw a ClassCastException, which the catch below turns into the default.
                string = (String)localeTable().get(key);
            }
            else {
                string = cachedString;
            }
            // HashMap.get returns null for an absent key, and the same happens if a table builder
            // returned null; both cases collapse to the default here.
            if (string == null) {
                string = defaultString;
            }
        } catch (Throwable ex) {
            // Catching Throwable covers failures anywhere in locale selection or table building,
            // so a getter never propagates an exception to UI code.
            string = defaultString;
        }

        return string;
    }

    /**
     * Uses key "ne", the same key as getLoadingHintText, but reads a different override field, so
     * the two can diverge only if one override is set.
     */
    static public String getLoadingHint() {
        return lookup(loadingHint, "ne");
    }

    static public String getPullRefreshHint() {
        return lookup(pullRefreshHint, "nf");
    }

    static public String getReleaseRefreshHint() {
        return lookup(releaseRefreshHint, "ng");
    }

    static public String getGentleHint() {
        return lookup(gentleHint, "pd");
    }

    /**
     * For example, with a default locale of en_US and no override, this returns the English "aa"
     * entry; with zh_CN it returns the simplified Chinese one.
     */
    static public String getExperienceTimeHint() {
        return lookup(experienceTimeHint, "aa");
    }

    static public String getRewardTaskHint() {
        return lookup(rewardTaskHint, "ab");
    }

    static public String getTaskExpiredHint() {
        return lookup(taskExpiredHint, "ac");
    }

    /**
     * The key here is "a1d" rather than following the two-letter pattern. All three tables use
     * that exact spelling, so it must be kept verbatim.
     */
    static public String getInstallExpiredHint() {
        return lookup(installExpiredHint, "a1d");
    }

    static public String getAdditionalTaskHint() {
        return lookup(additionalTaskHint, "af");
    }
    
    static public String getUnfinishedTasksHint() {
        return lookup(unfinishedTasksHint, "ah");
    }
    
    /**
     * Locale.equals compares language, country, variant, script and extensions. Only an exact
     * match on zh_CN or zh_TW selects a Chinese table.
     */
    static private HashMap localeTable() {
        try {
            Locale locale = Locale.getDefault();
            if (locale != null) {
                // For example, a default locale of zh_CN matches here, while zh_HK or a bare zh
                // matches neither constant and falls through to English.
                if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                    return simplifiedChineseTable();
                } else if (locale.equals(Locale.TRADITIONAL_CHINESE)) {
                    return traditionalChineseTable();
                }
            }
        } catch (Throwable ex) {
        }

        // Reached for every non-matching locale and also when the locale check throws, so English
        // is the universal fallback.
        return englishTable();
    }

    /**
     * Synchronized on the class, so concurrent first calls build the map only once. Later calls
     * find the field non-null and return the same instance.
     */
    static private synchronized HashMap simplifiedChineseTable() {
        try {
            if (simplifiedChineseStrings == null) {
                // The field is assigned before it is filled. If a put throws, the catch leaves a
                // partially filled map in place, it is never rebuilt, and lookups of the skipped
                // keys return the default.
                simplifiedChineseStrings = new HashMap();

                simplifiedChineseStrings.put("da", "连接服务器中..."); 
                simplifiedChineseStrings.put("db", "下载即将开始");
                simplifiedChineseStrings.put("dc", "开始下载");
                // Entries dd, df, di and dk hold one %s placeholder inside the U+300A and U+300B
                // brackets. The returned text must be formatted with one argument, for example via
                // String.format, before it is shown.
                simplifiedChineseStrings.put("dd", "开始为您下载应用\u300a%s\u300b");
                simplifiedChineseStrings.put("de", "正在下载 ");
                simplifiedChineseStrings.put("df", "正在下载\u300a%s\u300b");
                simplifiedChineseStrings.put("dg", "已完成: ");
                simplifiedChineseStrings.put("dh", "下载速度: ");
                simplifiedChineseStrings.put("di", "成功下载\u300a%s\u300b");
                simplifiedChineseStrings.put("dj", "下载失败");
                simplifiedChineseStrings.put("dk", "下载\u300a%s\u300b失败");
                simplifiedChineseStrings.put("dl", "下载失败，无法连接服务器");
                simplifiedChineseStrings.put("dm", "下载失败，请检查存储空间是否足够");
                simplifiedChineseStrings.put("dn", "下载失败，请检查网络设置");
                simplifiedChineseStrings.put("do", "下载任务停止");
                simplifiedChineseStrings.put("dp", "请检查网络设置并且重新下载!");
                simplifiedChineseStrings.put("dq", "存储空间不足，请确保存储卡有足够空间!");
                simplifiedChineseStrings.put("dr", "选择打开方式");
                simplifiedChineseStrings.put("ds", "确定");
                simplifiedChineseStrings.put("dt", "点击安装");
                simplifiedChineseStrings.put("du", "下载成功");
                simplifiedChineseStrings.put("dv", "安装成功");
                simplifiedChineseStrings.put("dw", "安装状态提示");
                // Unlike the literal entries, this value comes from SharedStrings when the table
                // is first built. Whatever that call returns at that moment stays cached.
                simplifiedChineseStrings.put("dx", SharedStrings.getChineseSharedText());
                
                simplifiedChineseStrings.put("na", "设置网络");
                simplifiedChineseStrings.put("nb", "重新加载");
                simplifiedChineseStrings.put("nc", "加载失败，请选择以下操作：");
                simplifiedChineseStrings.put("nd", "连接服务器失败，请稍后重试");
                simplifiedChineseStrings.put("ne", "正在努力加载");
                simplifiedChineseStrings.put("nf", "下拉刷新");
                simplifiedChineseStrings.put("ng", "释放刷新");
                
                simplifiedChineseStrings.put("pb", "奖励积分失败");
                simplifiedChineseStrings.put("pa", "无法更新积分");
                simplifiedChineseStrings.put("pc", "消费积分失败");
                
                // The leading space is part of the value in all three tables, so callers get it
                // verbatim.
                simplifiedChineseStrings.put("pd", " 温馨提示");
                
                
                simplifiedChineseStrings.put("aa", "您的体验还不够时间哦，请回去再体验一下吧！");
                simplifiedChineseStrings.put("ab", "您的奖励任务还没有完成哦，请回去再体验一下吧！");
                simplifiedChineseStrings.put("ac", "任务已过时，请卸载重新安装体验以获取奖励");
                // Every table holds the same set of keys, so a key added to one must be added to
                // all three, or that locale's lookup falls back to the empty default.
                simplifiedChineseStrings.put("a1d", "您太久没有回来安装了，安装已经过时了，请重新回到墙上打开安装");
                simplifiedChineseStrings.put("ae", "与服务器连接失败，可能影响您的奖励获取，建议先卸载本应用，稍后重新安装以进行任务");
                simplifiedChineseStrings.put("af", "追加任务可能出现问题了，请重新安装，然后回到积分墙打开任务尝试");
                simplifiedChineseStrings.put("ag", "您已经达到今天的下载上限啦，不能继续下载了，明天再来吧");
                simplifiedChineseStrings.put("ah", "您还有体验任务未完成呦");
                simplifiedChineseStrings.put("ai", "免费赚取奖励");
                simplifiedChineseStrings.put("aj", "积分");
                simplifiedChineseStrings.put("ak", "测试模式");

            }
        } catch (Throwable t) {
        }

        // This may be null only if the HashMap construction itself failed; lookup treats the
        // resulting exception like any other failure.
        return simplifiedChineseStrings;
    }

    /**
     * Built lazily under the same class lock and with the same key set as the simplified table;
     * only the literal text differs.
     */
    static private synchronized HashMap traditionalChineseTable() {
        try {
            if (traditionalChineseStrings == null) {
                traditionalChineseStrings = new HashMap();

                traditionalChineseStrings.put("da","連接服務器中...");
                traditionalChineseStrings.put("db","下載即將開始");
                traditionalChineseStrings.put("dc","開始下載");
                traditionalChineseStrings.put("dd","開始為您下載應用\u300a%s\u300b");
                traditionalChineseStrings.put("de","正在下載 ");
                traditionalChineseStrings.put("df","正在下載\u300a%s\u300b");
                traditionalChineseStrings.put("dg","已完成： ");
                traditionalChineseStrings.put("dh","下載速度： ");
                traditionalChineseStrings.put("di","成功下載\u300a%s\u300b");
                traditionalChineseStrings.put("dj","下載失敗");
                traditionalChineseStrings.put("dk","下載\u300a%s\u300b失敗");
                traditionalChineseStrings.put("dl","下載失敗，無法連接服務器");
                traditionalChineseStrings.put("dm","下載失敗，請檢查存儲空間是否足夠");
                traditionalChineseStrings.put("dn","下載失敗，請檢查網絡設置");
                traditionalChineseStrings.put("do","下載任務停止");
                traditionalChineseStrings.put("dp","請檢查網絡設置並且重新下載！");
                traditionalChineseStrings.put("dq","存儲空間不足，請確保存儲卡有足夠空間！");
                traditionalChineseStrings.put("dr","選擇打開方式");
                traditionalChineseStrings.put("ds","確定");
                traditionalChineseStrings.put("dt","點擊安裝");
                traditionalChineseStrings.put("du","下載成功");
                traditionalChineseStrings.put("dv","安裝成功");
                traditionalChineseStrings.put("dw","安裝狀態提示");
                // Both Chinese tables take the dx value from the same SharedStrings call, so
                // simplified and traditional locales show identical text for this key.
                traditionalChineseStrings.put("dx", SharedStrings.getChineseSharedText());

                traditionalChineseStrings.put("na","設置網絡");
                traditionalChineseStrings.put("nb","重新加載");
                traditionalChineseStrings.put("nc","加載失敗,請選擇以下操作：");
                traditionalChineseStrings.put("nd", "連接伺服器失敗，請稍後重試");
                traditionalChineseStrings.put("ne", "正在努力加載");
                traditionalChineseStrings.put("nf", "下拉刷新");
                traditionalChineseStrings.put("ng", "釋放刷新");
                
                traditionalChineseStrings.put("pa","無法更新積分");
                traditionalChineseStrings.put("pb","獎勵積分失敗");
                traditionalChineseStrings.put("pc","消費積分失敗");
                
                traditionalChineseStrings.put("pd"," 溫馨提示");
          
                traditionalChineseStrings.put("aa", "您的體驗還不夠時間哦，請回去再體驗一下吧");
                traditionalChineseStrings.put("ab", "您的獎勵任務還沒有完成哦，請回去再體驗一下吧");
                traditionalChineseStrings.put("ac", "任務已過時，請卸載重新安裝體驗以獲取獎勵");
                traditionalChineseStrings.put("a1d", "您太久沒有回來安裝了，安裝已經過時了，請重新回到牆上打開安裝");
                traditionalChineseStrings.put("ae", "與服務器連接失敗，可能影響您的獎勵獲取，建議先卸載本應用，稍後重新安裝以進行任務");
                traditionalChineseStrings.put("af", "追加任務可能出現問題了，請重新安裝，然後回到積分牆打開任務嘗試");
                traditionalChineseStrings.put("ag", "已經達到今天的下載上限啦，不能繼續下載了，明天再來吧");
                traditionalChineseStrings.put("ah", "您還有體驗任務未完成呦");
                traditionalChineseStrings.put("ai", "免費賺取獎勵");
                traditionalChineseStrings.put("aj", "積分");
                traditionalChineseStrings.put("ak", "測試模式");


            }
        } catch (Throwable t) {
        }

        return traditionalChineseStrings;
    }

    /**
     * Serves en_US and every locale that is neither zh_CN nor zh_TW, so it must contain every key
     * that any getter requests.
     */
    static private synchronized HashMap englishTable() {
        try {
            if (englishStrings == null) {
                englishStrings = new HashMap();

                //en-US
                englishStrings.put("da","Connecting to server...");
                englishStrings.put("db","Downloading about to begin");
                englishStrings.put("dc","Start downloading");
                englishStrings.put("dd","Start to download app \u300a%s\u300b");
                englishStrings.put("de","Downloading: ");
                englishStrings.put("df","Downloading \u300a%s\u300b");
                englishStrings.put("dg","Finished: ");
                englishStrings.put("dh","Download speed:");
                englishStrings.put("di","Success to download \u300a%s\u300b");
                englishStrings.put("dj","Download failed");
                englishStrings.put("dk","Fail to download \u300a%s\u300b");
                englishStrings.put("dl","Fail to download, couldn't connect to server");
                englishStrings.put("dm","Fail to download, please check if there is enough storage space");
                englishStrings.put("dn","Fail to download, please check network setting");
                englishStrings.put("do","Download task stoped");
                englishStrings.put("dp","Please check your network setting and download again!");
                englishStrings.put("dq","Not enough storage space. Please make sure memory card has enough memory!");
                englishStrings.put("dr","Select the open way");
                englishStrings.put("ds","Confirm");
                englishStrings.put("dt","Click to install");
                englishStrings.put("du","Successfully download");
                englishStrings.put("dv","Successfully install");
                englishStrings.put("dw","Installation status hint");
                // The English table takes its shared text from a separate SharedStrings method
                // from the one used by the Chinese tables.
                englishStrings.put("dx", SharedStrings.getEnglishSharedText());

                englishStrings.put("na","Setting network");
                englishStrings.put("nb","Reload");
                englishStrings.put("nc","Fail to load, please select the below operations:");
                englishStrings.put("nd", "Fail to connect to server, please try later.");
                englishStrings.put("ne", "Loading");

                englishStrings.put("nf", "Pull to Refresh");
                englishStrings.put("ng", "Release to Refresh");
                
                englishStrings.put("pa","Unable to update points");
                englishStrings.put("pb","Fail to reward points");
                englishStrings.put("pc","Fail to consume points");
                
                englishStrings.put("pd"," Gentle hint");
                
                englishStrings.put("aa", "Not enough time for app experience, please take more time to experience");
                englishStrings.put("ab", "You haven't finished the rewarded task, please go back to experience for a little more time.");
                englishStrings.put("ac", "The task is expired, please uninstall and install to experience again to get the rewarded points");
                englishStrings.put("a1d", "It has been too long since you downloaded the app. The installation is expired. Please go back to offerwall to download and install the app again.");
                englishStrings.put("ae", "Fail to connect to server, it might impact on getting rewarded points. Please uninstall the app and install it again later to finish the task.");
                englishStrings.put("af", "It might occur some issue in additional task. Please uninstall and install the app again, and then go back to offerwall to open the task to try again.");
                englishStrings.put("ag", "You've already reached the limit of download, today you can't download anymore. Please come back tomorrow");
                englishStrings.put("ah", "You still have some unfinished tasks");
                englishStrings.put("ai", "Earn Rewards");
                englishStrings.put("aj", "Points");
                englishStrings.put("ak", "Test Model");

            }
        } catch (Throwable t) {
        }

        return englishStrings;
    }

    /**
     * Each getter below pairs one override field with one table key, so changing a key here
     * changes which localized text appears without touching the tables.
     */
    public static String getConnectingHint() {
        return lookup(connectingHint, "da");
    }

    public static String getDownloadAboutHint() {
        return lookup(downloadAboutHint, "db");
    }

    public static String getDownloadStartHint() {
        return lookup(downloadStartHint, "dc");
    }

    public static String getDownloadingAppHint() {
        // Returns the raw template with its %s placeholder, not a finished message.
        return lookup(downloadingAppHint, "dd");
    }

    public static String getDownloadingProgressHint() {
        return lookup(downloadingProgressHint, "de");
    }

    public static String getDownloadingAppNameHint() {
        return lookup(downloadingAppNameHint, "df");
    }

    public static String getFinishedHint() {
        return lookup(finishedHint, "dg");
    }

    public static String getDownloadSpeedHint() {
        return lookup(downloadSpeedHint, "dh");
    }

    public static String getDownloadSuccessHint() {
        return lookup(downloadSuccessHint, "di");
    }

    public static String getDownloadFailedHint() {
        return lookup(downloadFailedHint, "dj");
    }

    public static String getDownloadAppFailedHint() {
        return lookup(downloadAppFailedHint, "dk");
    }
    
    public static String getConnectFailedHint() {
        return lookup(connectFailedHint, "dl");
    }
    
    public static String getStorageFailedHint() {
        return lookup(storageFailedHint, "dm");
    }
    
    public static String getNetworkSettingHint() {
        return lookup(networkSettingHint, "dn");
    }

    public static String getOpenModeHint() {
        return lookup(openModeHint, "dr");
    }

    public static String getInstallClickHint() {
        return lookup(installClickHint, "dt");
    }
    
    public static String getDownloadCompleteHint(){
    	 return lookup(downloadCompleteHint, "du");
    }
    
    public static String getInstallSuccessHint(){
    	 return lookup(installSuccessHint, "dv");
    }
    
    public static String getInstallStatusHint(){
    	 return lookup(installStatusHint, "dw");
    }
    
    /**
     * Resolves to the SharedStrings-provided value cached in the chosen table, unless the override
     * field is set.
     */
    public static String getSharedTextHint(){
   	 	return lookup(sharedTextHint, "dx");
    }

    
    public static String getSettingNetworkHint() {
        return lookup(settingNetworkHint, "na");
    }

    public static String getReloadHint() {
        return lookup(reloadHint, "nb");
    }

    public static String getServerConnectFailedHint() {
        return lookup(serverConnectFailedHint, "nd");
    }
    
    /**
     * Shares key "ne" with getLoadingHint, and likewise shares nf and ng with the next two
     * getters, so changing a table entry affects both getters of each pair.
     */
    public static String getLoadingHintText() {
        return lookup(loadingHintText, "ne");
    }
    
    public static String getPullRefreshHintText() {
        return lookup(pullRefreshHintText, "nf");
    }
    
    public static String getReleaseRefreshHintText() {
        return lookup(releaseRefreshHintText, "ng");
    }

    /**
     * Per-message overrides, all starting as null. A non-null value here replaces the table text
     * for its getter in every locale.
     */
    private static String connectingHint = null;
    private static String downloadAboutHint = null;
    private static String downloadStartHint = null;
    private static String downloadingAppHint = null;
    private static String downloadingProgressHint = null;
    private static String downloadingAppNameHint = null;
    private static String finishedHint = null;
    private static String downloadSpeedHint = null;
    private static String downloadSuccessHint = null;
    private static String downloadFailedHint = null;
    private static String downloadAppFailedHint = null;
    private static String connectFailedHint = null;
    private static String storageFailedHint = null;
    private static String networkSettingHint = null;
    private static String openModeHint = null;
    private static String installClickHint = null;
    private static String downloadCompleteHint = null;
    private static String installSuccessHint = null;
    private static String installStatusHint = null;
    private static String sharedTextHint=null;
    

    private static String settingNetworkHint = null;
    private static String reloadHint = null;
    private static String serverConnectFailedHint = null;
    private static String loadingHintText = null;
    private static String pullRefreshHintText = null;
    private static String releaseRefreshHintText = null;
    
    private static String loadingHint = null;
    private static String pullRefreshHint = null;
    private static String releaseRefreshHint = null;
    private static String gentleHint = null;
    private static String experienceTimeHint = null;
    private static String rewardTaskHint = null;
    private static String taskExpiredHint = null;
    private static String installExpiredHint = null;
    private static String additionalTaskHint = null;
    private static String unfinishedTasksHint = null;
    
    /**
     * Each field is null until its builder first runs, and is then filled only while that
     * synchronized builder holds the class lock.
     */
    private static HashMap simplifiedChineseStrings = null;
    private static HashMap traditionalChineseStrings = null;
    private static HashMap englishStrings = null;

}
