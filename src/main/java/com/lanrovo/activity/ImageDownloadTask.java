package com.lanrovo.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util.PathUtil;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.BitmapCache;

/**
 * 下载任务图片（图标、截图）到本地并显示，相对地址按登录返回的baseUrl解析
 */
class ImageDownloadTask extends AsyncTask {
    private ImageView imageView;
    private String localPath;
    private String url;

    ImageDownloadTask(DetailActivity activity, ImageView imageView, String url) {
        this(activity, imageView, ApkFileUtil.getImagePath(url),
                UrlUtil.isHttpUrl(url) ? url : PathUtil.resolvePath(activity.userData.getRealName(), url));
    }

    ImageDownloadTask(DetailActivity activity, ImageView imageView, String localPath, String url) {
        this.imageView = imageView;
        this.localPath = localPath;
        this.url = url;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        if (HttpUtil.downloadFile(url, localPath)) {
            return BitmapFactory.decodeFile(localPath);
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            BitmapCache.putBitmap(localPath, bitmap);
            imageView.setImageBitmap(bitmap);
        }
    }
}
