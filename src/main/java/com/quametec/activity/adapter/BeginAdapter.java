package com.quametec.activity.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovo.activity.R;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.ConfigBean;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.dao.AdRecordDao;
import com.quametec.activity.model.AppInfo;
import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util.PathUtil;
import com.quametec.activity.util.UrlUtil;
import com.quametec.activity.util2.AdSourceUtil;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.BitmapCache;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.DialogUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 任务列表适配器
 */
public final class BeginAdapter extends BaseAdapter {

    private Activity context;
    private List<ConfigBean> ads;

    public BeginAdapter(Activity context, List<ConfigBean> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public Object getItem(int position) {
        return ads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_begin, null);
        }
        ConfigBean ad = ads.get(position);
        Bitmap icon = BitmapCache.getBitmap(ApkFileUtil.getImagePath(ad.getSign()));
        if (icon != null) {
            ((ImageView) convertView.findViewById(R.id.item_begin_icon)).setImageBitmap(icon);
        }
        ((TextView) convertView.findViewById(R.id.item_begin_name)).setText(ad.getAppId());
        ((TextView) convertView.findViewById(R.id.item_begin_score)).setText("+" + ad.getEndpoint() + AppConfig.currencyName);
        String status = PreferenceUtil.getStringPref(context, ad.getAppKey() + "status", "0");
        ((TextView) convertView.findViewById(R.id.item_begin_status)).setText(
                status.equals("1") ? "下载中" : status.equals("2") ? "打开" : "免费下载");
        return convertView;
    }

    /**
     * 下载任务APK（状态置为1），完成后状态置为2并打开安装界面，失败则回到0
     */
    public final void downloadApk(ConfigBean ad, File apkFile) {
        PreferenceUtil.putStringPref(context, ad.getAppKey() + "status", "1");
        notifyDataSetChanged();
        String url = ad.getTimestamp();
        if (!UrlUtil.isHttpUrl(url)) {
            url = PathUtil.resolvePath(((ZlqApplication) context.getApplication()).getLoginBean().getRealName(), url);
        }
        new ApkDownloadTask(ad, url, apkFile).execute();
    }

    private final class ApkDownloadTask extends AsyncTask {
        private ConfigBean ad;
        private String url;
        private File apkFile;

        ApkDownloadTask(ConfigBean ad, String url, File apkFile) {
            this.ad = ad;
            this.url = url;
            this.apkFile = apkFile;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return HttpUtil.downloadFile(url, apkFile.getAbsolutePath());
        }

        @Override
        protected final void onPostExecute(Object result) {
            if ((Boolean) result) {
                PreferenceUtil.putStringPref(context, ad.getAppKey() + "status", "2");
                IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                filter.addDataScheme("package");
                context.getApplicationContext().registerReceiver(new InstallReceiver(ad), filter);
                Intent installIntent = new Intent("android.intent.action.VIEW");
                installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                context.startActivity(installIntent);
            } else {
                PreferenceUtil.putStringPref(context, ad.getAppKey() + "status", "0");
                DialogUtil.showToast(context, ad.getAppId() + "下载失败");
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 任务应用安装完成：状态置为2，记录第二天、第三天的签到任务
     */
    public static final class InstallReceiver extends BroadcastReceiver {
        private ConfigBean ad;

        public InstallReceiver(ConfigBean ad) {
            this.ad = ad;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ad.getNonce().equals(intent.getData().getSchemeSpecificPart())) {
                return;
            }
            context.unregisterReceiver(this);
            PreferenceUtil.putStringPref(context, ad.getAppKey() + "status", "2");
            AdRecordDao.deleteRecord(ad.getNonce(), context);
            for (int day = 1; day <= 2; day++) {
                String checkTime = new SimpleDateFormat("yyyy-MM-dd").format(
                        new Date(System.currentTimeMillis() + day * 24L * 3600 * 1000));
                AdRecordDao.insertRecord(new AppInfo(ad.getAppKey(), ad.getNonce(), String.valueOf(day), checkTime,
                        ad.getAppId(), ad.getChannel(), ad.getRegion(), ad.getBucket(), ad.getVersion(),
                        ad.getSign(), ad.getTimestamp(), AdSourceUtil.getSourceCode(ad)), context);
            }
        }
    }
}
