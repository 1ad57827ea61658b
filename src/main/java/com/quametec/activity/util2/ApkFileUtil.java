/*
 * Resolves local file locations for downloaded APKs and images. A value that UrlUtil.isHttpUrl
 * rejects is treated as a path relative to StorageUtil.getSdCardRoot(). An http URL maps instead
 * to a file under the external "download/" folder, named after an app id, an app name or the URL's
 * file name. For a ConfigBean, the timestamp field carries the URL or path and the app id names
 * the file, so getApkPackageInfo builds the same path that getApkFile(ConfigBean) returns.
 */
package com.quametec.activity.util2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quametec.activity.bean.ConfigBean;
import com.quametec.activity.model.AppInfo;
import com.quametec.activity.util.StorageUtil;
import com.quametec.activity.util.UrlUtil;

import java.io.File;

/**
 * APK文件路径获取工具类
 */

public final class ApkFileUtil {

    /**
     * 获取APK包信息
     */
    public static PackageInfo getApkPackageInfo(PackageManager pManager, ConfigBean ad) {
        if (!UrlUtil.isHttpUrl(ad.getTimestamp())) {
            // getPackageArchiveInfo parses the archive without installing it, and returns null if
            // the file cannot be parsed.
            return pManager.getPackageArchiveInfo(StorageUtil.getSdCardRoot() + ad.getTimestamp(),
                    PackageManager.GET_ACTIVITIES);
        } else {
            return pManager.getPackageArchiveInfo(
                    StorageUtil.getExternalPath("download/" + ad.getAppId() + ".apk"),
                    PackageManager.GET_ACTIVITIES);
        }
    }

    /**
     * 根据APP信息获取File对象
     */
    public static File getApkFile(AppInfo app) {
        File file;
        if (!UrlUtil.isHttpUrl(app.getFileUrl())) {
            file = new File(StorageUtil.getSdCardRoot() + app.getFileUrl());
        } else {
            // Unlike the ConfigBean overload, the name comes from the app name rather than an id,
            // e.g. app name "Foo" gives download/Foo.apk.
            String path = StorageUtil.getExternalPath("download/" + app.getAppName() + ".apk");
            file = new File(path);
        }
        return file;
    }

    /**
     * 根据APP信息获取File对象
     */
    public static File getApkFile(ConfigBean ad) {
        File file;
        if (!UrlUtil.isHttpUrl(ad.getTimestamp())) {
            file = new File(StorageUtil.getSdCardRoot() + ad.getTimestamp());
        } else {
            String path = StorageUtil
                    .getExternalPath("download/" + ad.getAppId() + ".apk");
            file = new File(path);
        }
        return file;
    }

    /**
     * 获取图片路径
     */
    public static String getImagePath(String imageUrl) {
        String imagePath;
        if (!UrlUtil.isHttpUrl(imageUrl)) {
            imagePath = StorageUtil.getSdCardRoot() + imageUrl;
        } else {
            // ".jpg" is appended to the URL-derived name whatever the image's real format is.
            imagePath = StorageUtil.getExternalPath("download/"
                    + UrlUtil.fileNameFromUrl(imageUrl) + ".jpg");
        }

        return imagePath;
    }

}
