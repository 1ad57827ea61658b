package app.download.task;

import android.content.Context;

import app.download.config.DownloadCallback;
import app.download.config.DownloadConfig;
import app.download.info.DownloadInfo;
import app.download.strategy.BufferStrategy;
import app.download.strategy.CacheStrategy;
import app.download.strategy.ConnectStrategy;
import app.download.strategy.DirectStrategy;
import app.download.strategy.DownloadStrategy;
import app.download.strategy.ExternalStrategy;
import app.download.strategy.FileStrategy;
import app.download.strategy.HookStrategy;
import app.download.strategy.InstallStrategy;

import java.io.File;

//下载任务
public class DownloadTask  implements Runnable{

    private Context context;
    private DownloadInfo info;
    private DownloadConfig config;
    private DownloadCallback callback;
    private DownloadJob job;


    private DownloadStrategy activeStrategy;

    private ConnectStrategy connectStrategy;
    private HookStrategy hookStrategy;
    private InstallStrategy installStrategy;
    private BufferStrategy bufferStrategy;
    private FileStrategy fileStrategy;
    private DirectStrategy directStrategy;
    private ExternalStrategy externalStrategy;
    private CacheStrategy cacheStrategy;



    public DownloadTask(Context context, DownloadInfo info, DownloadConfig config, DownloadCallback callback){
        this.context = context.getApplicationContext();
        this.info = info;
        ensureParentDirectory(this.info.getTargetFile());
        this.info.setTempFile(new File(this.info.getTargetFile().getPath() + ".ymtf"));
        this.config = config;
        this.callback = callback;
        long bytes = 0;
        if(info.getTempFile().length()>0) bytes = info.getTempFile().length(); // 已经下载的字节
        job = new DownloadJob(
                this.context,
                this.info.getUrl(),
                bytes,
                this.info.getTempFile(),
                this.info.getTargetFile());
    }

    //确保父文件夹存在
    private void ensureParentDirectory(File targetFile) {
        try{
            if (targetFile == null) return;
            if (!targetFile.exists()) {
                File parentDirectory = targetFile.getParentFile();
                if (parentDirectory != null) {
                    if (!parentDirectory.exists()) {
                        parentDirectory.mkdirs();
                    }
                }
            }
        } catch (Throwable e){}
    }


    //获取连接策略
    private synchronized DownloadStrategy getConnectStrategy(){
        if (this.connectStrategy == null) {
            this.connectStrategy = new ConnectStrategy();
        }
        return this.connectStrategy;
    }


    //获取缓存策略
    private synchronized DownloadStrategy getCacheStrategy(){
        if (this.cacheStrategy == null) {
            this.cacheStrategy = new CacheStrategy();
        }
        return this.cacheStrategy;
    }


    //获取文件策略
    private synchronized DownloadStrategy getFileStrategy(){
        if (this.fileStrategy == null) {
            this.fileStrategy = new FileStrategy();
        }
        return this.fileStrategy;
    }

    //获取外置策略
    private synchronized DownloadStrategy getExternalStrategy(){
        if (this.externalStrategy == null) {
            this.externalStrategy = new ExternalStrategy();
        }
        return this.externalStrategy;
    }

    //获取缓冲策略
    private synchronized DownloadStrategy getBufferStrategy(){
        if (this.bufferStrategy == null) {
            this.bufferStrategy = new BufferStrategy();
        }
        return this.bufferStrategy;
    }

    //获取直连策略
    private synchronized DownloadStrategy getDirectStrategy(){
        if (this.directStrategy == null) {
            this.directStrategy = new DirectStrategy();
        }
        return this.directStrategy;
    }

    //获取安装策略
    private synchronized DownloadStrategy getInstallStrategy(){
        if (this.installStrategy == null) {
            this.installStrategy = new InstallStrategy();
        }
        return this.installStrategy;
    }

    //获取hook策略
    private synchronized DownloadStrategy getHookStrategy(){
        if (this.hookStrategy == null) {
            this.hookStrategy = new HookStrategy();
        }
        return this.hookStrategy;
    }


    public void selectStrategy(int strategy) {
        DownloadStrategy newStrategy = null;

        switch (strategy) {
            case 101: //缓存
                newStrategy = getCacheStrategy();
                break;
            case 102: //文件
                newStrategy = getFileStrategy();
                break;
            case 103: //外部
                newStrategy = getExternalStrategy();
                break;
            case 104: //缓冲
                newStrategy = getBufferStrategy();
                break;
            case 100: //连接
                newStrategy = getConnectStrategy();
                break;
            case 105: //安装
                newStrategy = getInstallStrategy();
                break;
            case 106: //hook
                newStrategy = getHookStrategy();
                break;
            case 107: //直连
                newStrategy = getDirectStrategy();
                break;
        }
        if ((newStrategy != null) && !newStrategy.equals(activeStrategy)) {
            activeStrategy = newStrategy;
            activeStrategy.execute(this.context, this, this.info, this.callback);
        }
    }



    public boolean start(){
        boolean result = false;
        try {
            if (this.job != null) {
                TaskRunner.execute(this.job);
            } else {
                long bytes = 0;
                if (info.getTempFile().length() > 0) {
                    bytes = info.getTempFile().length(); // 已经下载的字节
                }
                this.job = new DownloadJob(
                        this.context,
                        this.info.getUrl(),
                        bytes,
                        this.info.getTempFile(),
                        this.info.getTargetFile());
                TaskRunner.execute(this.job);
            }
            result = true;
        } catch (Throwable e){

        }
        return result;
    }

    public boolean isRecentlyUpdated(){
        boolean result = false;
        try{
            if(this.getTempFile()==null || !this.getTempFile().exists()){
                result = false;
            }else{
                long currentTime = System.currentTimeMillis();
                long lastModifiedInterval = currentTime - this.getTempFile().lastModified();
                if (lastModifiedInterval < 16000L) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } catch (Throwable e){}
        return result;
    }


    public File getTargetFile(){
        return info.getTargetFile();
    }
    public File getTempFile(){
        return info.getTempFile();
    }


    public DownloadInfo getInfo(){
        return this.info;
    }
    public DownloadConfig getConfig(){
        return this.config;
    }
    public DownloadJob getJob(){
        return this.job;
    }

    @Override
    public int hashCode(){
        if(info!=null)
            return info.hashCode();
        else
            return super.hashCode();
    }
    @Override
    public void run(){
        try {
            //下载策略
            selectStrategy(100);
        } catch (Throwable e){ }
    }

}
