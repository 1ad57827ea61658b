package app.download.task;

import android.content.Context;

import com.quametec.activity.util.DeviceUtil;

import java.io.File;

//下载工作，进行多次尝试下载 直到下载完成(失败之后自动再次下载)
public class DownloadJob implements Runnable {

    private Context context;
    private FileDownloader downloader;

    private File tempFile;
    private File targetFile;

    private int maxAttempts = 8;  //最大尝试次数
    private int maxNetworkWaits = 10;  //最大网络等待次数
    private boolean running = false;

    private int status = 0;//0 正在下载 1下载完成 2下载异常 3下载失败
    private int attempts = 0; //尝试次数
    private int networkWaits = 0; //网络等待次数


    public DownloadJob(Context context, String url, long downloadedBytes, File tempFile, File targetFile) {
        this(context, url, downloadedBytes, tempFile, targetFile, -1, -1);
    }
    public DownloadJob(Context context, String url, long downloadedBytes, File tempFile, File targetFile, int maxAttempt, int maxNetworkWait) {
        this.context = context.getApplicationContext();
        this.targetFile = targetFile;
        this.tempFile = tempFile;

        downloader = new FileDownloader(this.context, url, this.tempFile, downloadedBytes);

        if(maxAttempt > 0){
            this.maxAttempts = maxAttempt;
        }
        if(maxNetworkWait > 0){
            this.maxNetworkWaits = maxNetworkWait;
        }
        running = true;
        status = 0;
    }


    @Override
    public void run() {
        try{
            while(running){
                try {
                    if (!DeviceUtil.isNetworkAvailable(context)) {
                        ++networkWaits;
                        try{Thread.sleep(10000);} catch (Throwable e){}
                    }

                    if (DeviceUtil.isNetworkAvailable(context)) {//有网络 开始尝试下载
                    } else {//没有网络
                        if (networkWaits >= maxNetworkWaits){//最大网络等待次数
                            running = false;
                            status = 3;
                            break;
                        } else {
                            continue;//没有达到 最大网络等待次数，进行下一次尝试
                        }
                    }
                } catch (Throwable e){}

                ++attempts;
                attemptDownload();//失败一次尝试加一次
                if (attempts >= maxAttempts) {//最大尝试下载次数
                    running = false;
                    status = 3;
                    break;
                }
            }
        } catch (Throwable e){}
    }

    //尝试下载一次，并根据结果更新状态
    private void attemptDownload(){
        try {
            int result = downloader.download();
            switch (result) {
                case -1 : { //下载失败  停止
                    running = false;
                    status = 3;
                    return;
                }
                case -2: { //参数无效  停止
                    running = false;
                    status = 3;
                    return;
                }
                case -3: { //下载异常  退出 不再下载
                    running = false;
                    status = 2;
                    return;
                }
                case 0: { //下载完成
                    if (tempFile.renameTo(targetFile)) {
                        running = false;
                        status = 1;
                    }
                    return;
                }
                default: {
                    return;
                }
            }
        } catch (Throwable e){}
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isSucceeded(){
        return (status == 1);
    }

    public boolean isFailed(){
        return (status == 2);
    }


    public boolean isStopped(){
        return (status == 3);
    }


    public long getTotalBytes() {
        return this.downloader.getTotalBytes();
    }

    public long getDownloadedBytes(){
        return this.downloader.getDownloadedBytes();
    }
    public int getProgress(){
        return this.downloader.getProgress();
    }

}
