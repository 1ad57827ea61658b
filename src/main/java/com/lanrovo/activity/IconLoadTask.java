/*
 * Background task for one banner entry of a MainActivity. It downloads the entry's "icon" image to
 * a local path, decodes it and caches the bitmap. On the main thread it then adds a clickable
 * ImageView to activity.items, or deletes the file and counts a failure. Once every banner has
 * reported, it calls setupBanner.
 */
package com.lanrovo.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util.PathUtil;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.BitmapCache;

import java.io.File;

import org.json.JSONObject;

/**
 * Raw AsyncTask: doInBackground returns the Bitmap as an Object and onPostExecute casts it back.
 */
final class IconLoadTask extends AsyncTask {
    JSONObject json;
    private Context context;
    private boolean downloaded;
    final MainActivity activity;
    /**
     * Local file path for the icon, set in loadIcon and reused by onPostExecute to delete the file
     * after a failure.
     */
    private String iconPath;


    public IconLoadTask(MainActivity mainActivity, JSONObject json, Context context) {
        activity = mainActivity;
        this.json = json;
        this.context = context;
    }

    /**
     * If "icon" is missing, iconSrc stays empty and is still passed on. A non-HTTP source is first
     * combined with the user's real name through PathUtil.resolvePath; an HTTP URL is downloaded
     * as is.
     */
    private Bitmap loadIcon() {
        String iconSrc = "";
        try {
            iconSrc = json.getString("icon");
        } catch (Exception e) {
            e.printStackTrace();
        }
        iconPath = ApkFileUtil.getImagePath(iconSrc);
        if (!UrlUtil.isHttpUrl(iconSrc)) {
            downloaded = HttpUtil.downloadFile(PathUtil.resolvePath(activity.userData.getRealName(),
                    iconSrc), iconPath);
        } else {
            downloaded = HttpUtil.downloadFile(iconSrc, iconPath);
        }

        Bitmap bitmap = null;
        if (downloaded) {
            bitmap = BitmapFactory.decodeFile(iconPath);
            BitmapCache.putBitmap(iconPath, bitmap);
        }
        return bitmap;
    }


    @Override
    protected Object doInBackground(final Object[] params) {

        return loadIcon();
    }

    @Override
    protected void onPostExecute(final Object o) {

        Bitmap bitmap = (Bitmap) o;
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            ImageView imageView = new ImageView(context);
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            imageView.setBackgroundDrawable(bd);

            // Banner height is 31.625% of screen height, computed in integers with the multiply
            // done first. For example, 1920 gives 1920*31625/100000 = 607.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    activity.screenWidth,
                    activity.screenHeight * 31625 / 100000);

            imageView.setLayoutParams(params);
            imageView.setOnClickListener(new IconClickListener(this));
            activity.items.add(imageView);
        } else {
            // The failed image is removed from disk and counted, so the completion check below
            // still adds up.
            File bitmapFile = new File(iconPath);
            if (bitmapFile.exists()) bitmapFile.delete();
            activity.failedBanners++;
        }
        // 下载失败的图片不显示，其余图片全部加载后显示轮播图
        if (!activity.items.isEmpty()
                && activity.banners.length() == activity.items.size() + activity.failedBanners) {
            activity.setupBanner();
        }
    }
}
