package app.download.strings;

//下拉刷新头部的图片（Base64 PNG，40×40的纯色占位图）
public class ImageData {

    private static final String ARROW_PNG = "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAIAAAADnC86AAAAMElEQVR42u3NQQkAAAgEsEtiXovawxKCn8H+S/W8iFgsFovFYrFYLBaLxWKxWHxnAfWPpUj8fKqaAAAAAElFTkSuQmCC";

    private static final String PROGRESS_PNG = "iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAIAAAADnC86AAAAL0lEQVR42u3NMQ0AAAgDsHnjwCZSMUHC06R/U9MvIhaLxWKxWCwWi8VisVgsFt9Zc75G6jfdJJMAAAAASUVORK5CYII=";

    //箭头
    public static String getArrowPng() {
        return ARROW_PNG;
    }

    //进度
    public static String getProgressPng() {
        return PROGRESS_PNG;
    }
}
