package com.quametec.activity.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrovo.activity.R;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.model.AppInfo;
import com.quametec.activity.util.IoUtils;
import com.quametec.activity.util2.BitmapCache;
import com.quametec.activity.util2.NotificationHelper;
import com.quametec.activity.util2.PackageUtil;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.DialogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 签到任务适配器：当天需体验的已安装任务应用
 */
public final class CheckAdapter extends BaseAdapter {

    static Context context;
    static List appVos;
    NotificationHelper notification;
    Handler handler;
    String baseUrl;

    public CheckAdapter(Context context, List appVos, String baseUrl) {
        CheckAdapter.context = context;
        CheckAdapter.appVos = appVos;
        this.baseUrl = baseUrl;
        this.handler = new DownloadHandler(this);
    }

    @Override
    public int getCount() {
        return appVos.size();
    }

    @Override
    public Object getItem(int position) {
        return appVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_check, null);
            holder = new AppViewHolder(this);
            holder.iconView = (ImageView) convertView.findViewById(R.id.item_check_icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_check_name);
            holder.scoreView = (TextView) convertView.findViewById(R.id.item_check_score);
            holder.statusView = (TextView) convertView.findViewById(R.id.item_check_status);
            holder.actionButton = (Button) convertView.findViewById(R.id.item_check_button);
            convertView.setTag(holder);
        } else {
            holder = (AppViewHolder) convertView.getTag();
        }
        AppInfo app = (AppInfo) appVos.get(position);
        Bitmap icon = BitmapCache.getBitmap(app.getIconUrl());
        if (icon != null) {
            holder.iconView.setImageBitmap(icon);
        } else {
            new ImageLoadTask(this, holder.iconView, app).execute();
        }
        holder.nameView.setText(app.getAppName());
        holder.scoreView.setText("+" + (app.getCheckType().equals("1") ? app.getScoreCheck1() : app.getScoreCheck2())
                + AppConfig.currencyName);
        holder.statusView.setText("第" + (Integer.parseInt(app.getCheckType()) + 1) + "天体验");
        if (PackageUtil.isPackageInstalled(context, app.getPackageName())) {
            holder.actionButton.setText("打开");
        } else if (PreferenceUtil.getStringPref(context, app.getApkAdId() + "status", "0").equals("1")) {
            holder.actionButton.setText("下载中");
        } else {
            holder.actionButton.setText("重新下载");
        }
        holder.actionButton.setOnClickListener(new AppClickListener(this, app, position));
        return convertView;
    }

    /**
     * 下载文件，按百分比发送进度消息，返回下载的字节数
     */
    final long downloadFile(int position, String url, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        InputStream in = null;
        OutputStream out = null;
        long size = 0;
        try {
            long total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8 * 1024];
            int len;
            int percent = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                size += len;
                if (total > 0 && size * 100 / total > percent) {
                    percent = (int) (size * 100 / total);
                    Message message = handler.obtainMessage(10010, percent, position);
                    handler.sendMessage(message);
                }
            }
        } finally {
            IoUtils.close(out);
            IoUtils.close(in);
            connection.disconnect();
        }
        return size;
    }

    /**
     * 重新下载的应用安装完成：提示打开体验
     */
    public static final class InstallReceiver extends BroadcastReceiver {
        private AppInfo app;

        public InstallReceiver(AppInfo app) {
            this.app = app;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (app.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
                context.unregisterReceiver(this);
                DialogUtil.showToast(context, app.getAppName() + "安装完成，打开体验即可获得奖励");
            }
        }
    }
}
