package app.download.cache;

import app.store.ThreadPool;

import java.io.File;
import java.io.IOException;

//磁盘缓存
public class DiskCache{

    File cacheDir;
    private long maxAgeMillis = -1L;
    long maxSizeBytes = -1L;


    public DiskCache(File directory, long maxSizeBytes, long maxAgeMillis) throws IOException {
        if(directory == null) {
            throw new IOException("directory must not be null");
        } else if(directory.exists() && !directory.isDirectory()) {
            throw new IOException("please set a file cache directory");
        } else {
            this.cacheDir = directory;
            this.maxSizeBytes = maxSizeBytes;
            this.maxAgeMillis = maxAgeMillis;

            this.ensureDirectory();
            this.scheduleTrim();
        }
    }

    boolean isExpired(File file) {
        return file!=null && this.maxAgeMillis!=-1 && this.maxAgeMillis>0 && System.currentTimeMillis()-file.lastModified()>this.maxAgeMillis;
    }

    private void ensureDirectory(){
        try {
            if ((this.cacheDir != null)&&!this.cacheDir.exists()) {
                this.cacheDir.mkdirs();
            }
        } catch (Throwable e){ }
    }

    private void scheduleTrim(){
        try {
            if ((this.maxSizeBytes > 0)||(this.maxAgeMillis > 0)) {
                ThreadPool.getCacheExecutor().execute(new CacheTrimTask(this));
            }
        } catch (Throwable e){ }
    }

    public File[] listFiles(){
        return cacheDir.listFiles();
    }

    public String getPath(String fileName){
        return cacheDir.getAbsolutePath() + "/" + fileName;
    }

    public File getFile(String fileName){
        File file = null;
        try{
            file = new File(getPath(fileName));
        }catch(Throwable e){ }
        return file;
    }


}
