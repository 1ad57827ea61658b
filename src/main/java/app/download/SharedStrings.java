package app.download;

//分享文字
public class SharedStrings {

    public static String getChineseSharedText() {
        return "我发现了一个好应用，快来下载体验吧！";
    }

    public static String getEnglishSharedText() {
        return "I found a great app, download it and have a try!";
    }
}
