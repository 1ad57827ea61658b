/*
 * Resolves file paths under the app's private files directory or the external storage root,
 * creating each path's parent directory before returning it. It also reports whether external
 * storage is mounted and caches the external root.
 */
package com.quametec.activity.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储相关的统一操作类。
 */
public class StorageUtil {

    /**
     * Set on the first getSdCardRoot call and not refreshed afterward; a caller can reset it to
     * null to force a reread.
     */
    public static String cachedRootDir = null;
    
    /*
     * 自己的 log 标签
     */
    private static final String LOG_TAG = StorageUtil.class.getSimpleName();

    /**
     * 获得 app 下某个文件的绝对路径。<br>
     * 会把它的上级目录 {@link File#mkdirs()} 一次。
     */
    public static String getAppFilesPath(Context context, String relativePath) {
        // The result of mkdirs is ignored, so the path is returned even if the directory could not
        // be created. Callers only see that failure when they open the file.
        String resolvePath = PathUtil.resolvePath(context.getFilesDir().getAbsolutePath(), relativePath);
        File file = new File(PathUtil.parentPath(resolvePath));
        file.mkdirs();
        return resolvePath;
    }

    

    /**
     * 获得 SD 卡下某个文件的绝对路径，并创建其上级目录。
     */
    @SuppressWarnings("deprecation")
	public static String getExternalPath(String relativePath){
    	String resolvePath = PathUtil.resolvePath(Environment.getExternalStorageDirectory().getAbsolutePath(), relativePath);
        File file = new File(PathUtil.parentPath(resolvePath));
        file.mkdirs();
        return resolvePath;
    }

    /**
     * 当前 sdcard 是否已安装.
     */
    public static boolean isSdCardMounted() {
        // Only the exact MEDIA_MOUNTED state counts, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获得 SD 卡根目录的绝对路径，结果会被缓存。
     */
    public static String getSdCardRoot() {
        if (cachedRootDir == null) {
            cachedRootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return cachedRootDir;
    }

}
