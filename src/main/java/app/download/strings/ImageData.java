package app.download.strings;

//下拉刷新头部的图片（Base64 PNG，空白占位图）
public class ImageData {

    private static final String BLANK_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=";

    //箭头
    public static String getArrowPng() {
        return BLANK_PNG;
    }

    //进度
    public static String getProgressPng() {
        return BLANK_PNG;
    }
}
