/*
 * Shows the detail page for one downloadable app described by a ConfigBean passed in the launching
 * intent, and drives its download, install and launch flow. A per-app status string stored in
 * preferences under the app key plus "status" ("0", "1" or "2") decides both the button label set
 * in onCreate and onResume and the branch taken by handleStatus. The channel string ("mali" or
 * "waps") picks how images are loaded and which download path is used. Images are looked up in the
 * shared BitmapCache first, then on disk, and only then fetched by a background task.
 */
package com.lanrovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrafen.zlq.o.AppConnect;
import com.quametec.activity.adapter.BeginAdapter;
import com.quametec.activity.adapter.StatusTask;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.ConfigBean;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util.DeviceUtil;
import com.quametec.activity.util.StorageUtil;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.receiver.StatisticsReporter;
import com.quametec.activity.util2.AdSourceUtil;
import com.quametec.activity.util2.ApkFileUtil;
import com.quametec.activity.util2.BitmapCache;
import com.quametec.activity.util2.PackageUtil;
import com.quametec.activity.util2.PreferenceUtil;
import com.quametec.activity.view.DialogUtil;

import java.io.File;
import java.text.DecimalFormat;

public class DetailActivity extends Activity {
    private ZlqApplication app;
    private ConfigBean appInfo;
    private ImageView iconView;
    private TextView nameView;
    private TextView versionView;
    private ImageView starView;
    private TextView sizeView;
    private TextView downCountView;
    private ImageView downloadImageView;
    private TextView intro1View;
    private TextView intro2View;
    private TextView intro3View;
    private ImageView image1View;
    private ImageView image2View;
    private TextView descView;
    private Button downloadButton;
    /**
     * Taken from appInfo.getScheme() in onCreate; handleStatus compares it against "mali" and
     * "waps", so it must be set before any click reaches that method.
     */
    private String channel;
    /**
     * Refreshed on every onResume so the offline dialog reflects the current connection rather
     * than the one at creation time.
     */
    private boolean networkAvailable;
    private OfflineDialog offlineDialog;
    LoginBean userData;
   
    /**
     * Shared list adapter from the application object; used here to start "mali" downloads and to
     * refresh the list after a status reset.
     */
    private BeginAdapter adapter;


    /**
     * Acts on the stored status: "1" closes the page, "0" starts a download and moves the flow
     * forward, "2" either launches the installed app or installs the downloaded archive. Any other
     * stored value falls through every branch and does nothing.
     */
    public final void handleStatus(){
        // Defaults to "0" when nothing is stored yet, so an app never seen before is treated as
        // not downloaded.
        String status = PreferenceUtil.getStringPref(
                this, appInfo.getAppKey()+"status", "0");
        if (status.equals("1")) {
            finish();
        } else if (status.equals("0")) {
            String sourceCode = AdSourceUtil.getSourceCode(appInfo);
            // Reports the "0" state for this app through StatusTask before the download begins;
            // the source code from AdSourceUtil travels with the report.
            new StatusTask(this, "0", appInfo.getNonce(), appInfo.getAppId(),
                    sourceCode).execute();
            downloadButton.setText("立即返回");
            if (channel.equals("waps")){
                // Marks the app as "1" before the download starts, so a later tap on this page
                // takes the finish() branch instead of downloading again.
                PreferenceUtil.putStringPref(this, appInfo.getAppKey()+"status", "1");
                BeginAdapter.InstallReceiver receiver = new BeginAdapter.InstallReceiver(appInfo);
                IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                // Package broadcasts carry a "package:" data URI, so without this scheme the
                // filter would not match PACKAGE_ADDED and the receiver would never fire.
                filter.addDataScheme("package");
                registerReceiver(receiver, filter);
                String path = StorageUtil.getExternalPath("download/"+appInfo.getAppId()+".apk");
                File downloadApkFile = new File(path);
                // Removes any earlier archive at the target path before asking AppConnect to
                // download again.
                if (downloadApkFile.exists()){
                    downloadApkFile.delete();
                }
                AppConnect.getInstance(this).downloadAd(this, appInfo.getAppKey());
            }
            else if (channel.equals("mali")){
                File apkFile = ApkFileUtil.getApkFile(appInfo);
                adapter.downloadApk(appInfo, apkFile);
            }
        } else if (status.equals("2")) {
            if (channel.equals("mali")){
                // The nonce is passed as the package name to check; when it is already installed
                // the app is launched rather than reinstalled.
                if (PackageUtil.isPackageInstalled(this, appInfo.getNonce())) {
                    PackageManager packageManager = getPackageManager();
                    PackageInfo packageInfo = ApkFileUtil.getApkPackageInfo(packageManager, appInfo);
                    // Without package info there is no package name to launch, so the method
                    // returns with no report and no message.
                    if (packageInfo == null)
                        return;
                    // The app key must be a decimal integer here; a non-numeric key makes parseInt
                    // throw NumberFormatException.
                    StatisticsReporter.reportEvent(this, Integer.parseInt(appInfo.getAppKey()), "install",
                            appInfo.getNonce());
                    startActivity(
                            packageManager.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName));
                    DialogUtil.showMessage(this, "体验1分钟获得奖励");
                } else {
                    BeginAdapter.InstallReceiver receiver = new BeginAdapter.InstallReceiver(appInfo);
                    IntentFilter intentFilter = new IntentFilter(
                            "android.intent.action.PACKAGE_ADDED");
                    intentFilter.addDataScheme("package");
                    registerReceiver(receiver, intentFilter);
                    File apkFile = ApkFileUtil.getApkFile(appInfo);
                    // Opens the system installer on the existing archive; if the file is gone, the
                    // status drops back to "0" so the next tap downloads it again.
                    if (apkFile.exists()){
                        Uri packageUri = Uri.fromFile(apkFile);
                        Intent installIntent = new Intent("android.intent.action.VIEW");
                        installIntent.setDataAndType(packageUri, "application/vnd.android.package-archive");
                        startActivity(installIntent);
                    }
                    else{
                        PreferenceUtil.putStringPref(this, appInfo.getAppKey()+"status", "0");
                    }
                }
            }
            else if (channel.equals("waps")){
                if (PackageUtil.isPackageInstalled(this, appInfo.getNonce())) {
                    PackageManager pm = getPackageManager();
                    String archiveFilePath = StorageUtil.getExternalPath("download/"+appInfo.getAppId()+".apk");
                    // For "waps" the package info is read from the archive in the external
                    // download folder, named after getAppId(), instead of through ApkFileUtil.
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
                    if (packageInfo == null)
                        return;
                    StatisticsReporter.reportEvent(this, Integer.parseInt(appInfo.getAppKey()), "install",
                            appInfo.getNonce());
                    startActivity(
                            pm.getLaunchIntentForPackage(packageInfo.applicationInfo.packageName));
                    DialogUtil.showMessage(this, "体验1分钟获得奖励");
                }
                else {
                    BeginAdapter.InstallReceiver receiver = new BeginAdapter.InstallReceiver(appInfo);
                    IntentFilter intentFilter = new IntentFilter(
                            "android.intent.action.PACKAGE_ADDED");
                    intentFilter.addDataScheme("package");
                    registerReceiver(receiver, intentFilter);
                    File downloadApkFile = new File(StorageUtil.getExternalPath("download/"+appInfo.getAppId()+".apk"));
                    if (downloadApkFile.exists()){
                        Uri packageUri = Uri.fromFile(downloadApkFile);
                        Intent installIntent = new Intent("android.intent.action.VIEW");
                        installIntent.setDataAndType(packageUri, "application/vnd.android.package-archive");
                        startActivity(installIntent);
                    }
                    else {
                        PreferenceUtil.putStringPref(this, appInfo.getAppKey()+"status", "0");
                        // Refreshes the shared list so its entry also shows the reset "0" state.
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

 
    public void go_Back(View mView) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (ZlqApplication) getApplication();
        userData = app.getLoginBean();
        // The launching intent must carry a serializable ConfigBean under "detail"; every later
        // step dereferences appInfo.
        appInfo = (ConfigBean) getIntent().getSerializableExtra("detail");
        adapter = app.getBeginAdapter();
        // Must run before setContentView, because Android throws if a window feature is requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail);
        iconView = (ImageView) findViewById(R.id.activity_detail_icon);
        nameView = (TextView) findViewById(R.id.activity_detail_name);
        versionView = (TextView) findViewById(R.id.activity_detail_version);
        starView = (ImageView) findViewById(R.id.activity_detail_star);
        sizeView = (TextView) findViewById(R.id.activity_detail_size);
        downCountView = (TextView) findViewById(R.id.activity_detail_downNum);
        downloadImageView = (ImageView) findViewById(R.id.activity_detail_downLoad1);
        intro1View = (TextView) findViewById(R.id.activity_detail_instro1);
        intro2View = (TextView) findViewById(R.id.activity_detail_instro2);
        intro3View = (TextView) findViewById(R.id.activity_detail_instro3);
        image1View = (ImageView) findViewById(R.id.activity_detail_image1);
        image2View = (ImageView) findViewById(R.id.activity_detail_image2);
        descView = (TextView) findViewById(R.id.activity_detail_des);
        downloadButton = (Button) findViewById(R.id.activity_detail_downLoad2);
        starView.setImageResource(R.drawable.refresh1);
        // A channel value of "4" gives the four-star image and any other value the five-star
        // image, replacing the placeholder set just above.
        if (appInfo.getChannel().equals("4"))
            starView.setImageResource(R.drawable.star_four);
        else
            starView.setImageResource(R.drawable.star_five);
        String appName = appInfo.getAppId();
        // Strips the literal "（马力）" tag from the displayed name; getAppId() serves as the display
        // name here.
        nameView.setText(appName.replace("（马力）", ""));
        versionView.setText(appInfo.getBuild());

        // getHost() is parsed as a size in bytes; a non-numeric value throws
        // NumberFormatException.
        long size = Long.parseLong(appInfo.getHost());

        long MEGABYTE = 1024L*1024L;
        long GIGABYTE = MEGABYTE*1024L;
        DecimalFormat df = new DecimalFormat("0.0");
        String sizeString ="";
        // Picks the largest unit the size strictly exceeds, with one decimal: 1572864 bytes is
        // over 1048576 but not over a gigabyte, so it shows 1572864/1048576 = 1.5 as "1.5M".
        // Exactly 1024 bytes is not over 1024 and shows "1024Byte".
        if(size > GIGABYTE){
            float temp = (float)size/GIGABYTE;
            sizeString = df.format(temp) + "G";
        }
        else if(size > MEGABYTE){
            float temp = (float)size/MEGABYTE;
            sizeString = df.format(temp) + "M";
        }
        else if(size > 1024){
            float temp = (float)size/1024;
            sizeString = df.format(temp) + "K";
        }
        else{
            sizeString = size+"Byte";
        }      
        sizeView.setText(sizeString);
        downCountView.setText(appInfo.getDeviceId()+"万人已下载");
        // The three reward lines read getEndpoint(), getBucket() and getVersion() in that order,
        // each followed by the configured currency name.
        intro1View.setText("  在应用内体验1分钟，可赚取"+appInfo.getEndpoint()+ AppConfig.currencyName);
        intro2View.setText("  第二天体验应用，可赚取"+appInfo.getBucket()+AppConfig.currencyName);
        intro3View.setText("  第3天体验应用，可赚取"+appInfo.getVersion()+AppConfig.currencyName);
        // The description is treated as HTML, so tags in getToken() are rendered rather than shown
        // as text.
        descView.setText(Html.fromHtml(appInfo.getToken()));
        String pictureUrls = appInfo.getPort();
        // Picture URLs arrive as one comma-separated string; both image branches below read
        // urls[0] and urls[1].
        String[] urls = pictureUrls.split(",");
        channel = appInfo.getScheme();
        
        if (channel.equals("mali")){
        	
        	
        	// For "mali" the icon key is a local path derived from getSign(); the order is memory
        	// cache, then an existing file that gets decoded and cached, then a background
        	// download into iconView.
        	String imgPath = ApkFileUtil.getImagePath(appInfo.getSign());
        	Bitmap bitmap = BitmapCache.getBitmap(imgPath);
    		
    		if(bitmap == null){
    			File f = new File(imgPath);
    			if(!f.exists()){
    				new ImageDownloadTask(DetailActivity.this, iconView, appInfo.getSign()).execute();  
    				Log.d("pictureUrl", userData.getRealName()+"   ---    "+appInfo.getSign());
    			}
    			else{
    				bitmap = BitmapFactory.decodeFile(imgPath);
    				BitmapCache.putBitmap(imgPath, bitmap);	
    				iconView.setImageBitmap(bitmap);
    			}
    		}
    		else{
    			iconView.setImageBitmap(bitmap);
    		}
        	
        }
        else if (channel.equals("waps")){
            String realUrl = appInfo.getSign();
            Bitmap bitmap;
            // For "waps" getSign() is itself treated as a local file path and decoded directly,
            // with no download fallback.
            bitmap = BitmapCache.getBitmap(realUrl);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeFile(realUrl);
                // The decoded bitmap is cached even when decodeFile returns null for an unreadable
                // path.
                BitmapCache.putBitmap(realUrl, bitmap);
            }
            iconView.setImageBitmap(bitmap);
        }
        if (channel.equals("mali")){
        	
        	
        	// Same cache, file, download order as the icon, applied to the first two screenshots.
        	String imgPath = ApkFileUtil.getImagePath(urls[0]);
        	Bitmap bitmap = BitmapCache.getBitmap(imgPath);
    		
    		if(bitmap == null){
    			File f = new File(imgPath);
    			if(!f.exists()){
    				new ImageDownloadTask(DetailActivity.this, image1View, urls[0]).execute();  
    			}
    			else{
    				bitmap = BitmapFactory.decodeFile(imgPath);
    				BitmapCache.putBitmap(imgPath, bitmap);	
    				image1View.setImageBitmap(bitmap);
    			}
    		}
    		else{
    			image1View.setImageBitmap(bitmap);
    		}
        	
    		String imgPath2 = ApkFileUtil.getImagePath(urls[1]);
        	Bitmap bitmap2 = BitmapCache.getBitmap(imgPath2);
    		
    		if(bitmap2 == null){
    			File f = new File(imgPath2);
    			if(!f.exists()){
    				new ImageDownloadTask(DetailActivity.this, image2View, urls[1]).execute();  
    			}
    			else{
    				bitmap2 = BitmapFactory.decodeFile(imgPath2);
    				BitmapCache.putBitmap(imgPath2, bitmap2);	
    				image2View.setImageBitmap(bitmap2);
    			}
    		}
    		else{
    			image2View.setImageBitmap(bitmap2);
    		}
            
        }
        else if (channel.equals("waps")){
            // For "waps" the screenshot path comes from AppConfig.loadCommonFile, keyed by the app
            // key and URL; a missing file is handled by LocalImageTask with both the path and the
            // source URL.
            String imgPath = AppConfig.loadCommonFile(this, appInfo.getAppKey(),
            		urls[0]);
            
            Bitmap bitmap = BitmapCache.getBitmap(imgPath);
    		
    		if(bitmap == null){
    			File f = new File(imgPath);
    			if(!f.exists()){
    				new LocalImageTask(DetailActivity.this, image1View, imgPath,urls[0]).execute();  
    			}
    			else{
    				bitmap = BitmapFactory.decodeFile(imgPath);
    				BitmapCache.putBitmap(imgPath, bitmap);	
    				image1View.setImageBitmap(bitmap);
    			}
    		}
    		else{
    			image1View.setImageBitmap(bitmap);
    		}
        	
        	
            String imgPath2 = AppConfig.loadCommonFile(this, appInfo.getAppKey(),
            		urls[1]);
        
            Bitmap bitmap2 = BitmapCache.getBitmap(imgPath2);
    		
    		if(bitmap2 == null){
    			File f = new File(imgPath2);
    			if(!f.exists()){
    				new LocalImageTask(DetailActivity.this, image2View, imgPath2,urls[1]).execute();  
    			}
    			else{
    				bitmap2 = BitmapFactory.decodeFile(imgPath2);
    				BitmapCache.putBitmap(imgPath2, bitmap2);	
    				image2View.setImageBitmap(bitmap2);
    			}
    		}
    		else{
    			image2View.setImageBitmap(bitmap2);
    		}
        
        }
        // Sets the label from the same status that handleStatus reads, so the button text matches
        // the action a tap will take.
        String status = PreferenceUtil.getStringPref(
                this, appInfo.getAppKey()+"status", "0");
        if (status.equals("0")) {
            downloadButton.setText("立即下载");
        } else if (status.equals("1")) {
            downloadButton.setText("立即返回");
        } else if (status.equals("2")) {
            downloadButton.setText("打开");
        }
        // The download icon and the button get separate listener objects, each built with this
        // activity.
        downloadImageView.setOnClickListener(new DownloadClickListener(this));
        downloadButton.setOnClickListener(new DownloadButtonListener(this));
       

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume; a new offline dialog is built only when none exists or the
        // previous one is no longer showing, which avoids stacking dialogs.
        networkAvailable = DeviceUtil.isNetworkAvailable(this);
        if (!networkAvailable && (offlineDialog == null || !offlineDialog.isShowing())) {
            offlineDialog = new OfflineDialog(this, "main");
        }
        String status = PreferenceUtil.getStringPref(
                this, appInfo.getAppKey()+"status", "0");
        // Only the "2" label is refreshed on resume, since the status can become "2" while this
        // page is in the background.
        if (status.equals("2")){
            downloadButton.setText("打开");
        }
    }
}
