/*
 * Loads one app icon into an ImageView off the UI thread. doInBackground downloads the icon URL to
 * a local path derived from that URL and decodes it. Non-HTTP URLs are first resolved against
 * adapter.baseUrl. onPostExecute runs on the UI thread, shows the bitmap and stores it in
 * BitmapCache.
 */
package com.quametec.activity.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quametec.activity.model.AppInfo;
import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util.PathUtil;
import com.quametec.activity.util.StorageUtil;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.BitmapCache;

import java.io.File;

final class ImageLoadTask extends AsyncTask {

    private ImageView imageView;
    private AppInfo app;
    private String localPath;
    private String url;

    final CheckAdapter adapter;

    public ImageLoadTask(CheckAdapter adapter, ImageView imageView, AppInfo app) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.app = app;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        boolean isDownloadSuccess;
        url = app.getIconUrl();
        localPath = ApkFileUtil.getImagePath(url);
        if (!UrlUtil.isHttpUrl(url)) {
            isDownloadSuccess = HttpUtil.downloadFile(PathUtil.resolvePath(adapter.baseUrl, url), localPath);
        } else {
            isDownloadSuccess = HttpUtil.downloadFile(url, localPath);
        }
        // A download that succeeds but cannot be decoded also yields null from decodeFile, so
        // onPostExecute handles it like a failed download.
        if (isDownloadSuccess) {
            return BitmapFactory.decodeFile(localPath);
        } else {
            return null;
        }
    }

    @Override
    protected final void onPostExecute(Object object) {
        Bitmap bitmap = (Bitmap) object;
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // The cache key is the icon URL as stored in AppInfo, not the resolved URL or the
            // local file path.
            BitmapCache.putBitmap(url, bitmap);
        } else {
            File file = new File(StorageUtil.getSdCardRoot() + url);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
