package com.quametec.activity.util2;

import java.io.File;

/**
 * 目录工具类
 */
public final class DirectoryUtil {

    /**
     * 创建目录（含上级目录）
     */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

}
