package app.download.cache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

//缓存修剪任务
class CacheTrimTask implements Runnable {

    final DiskCache cache;

    CacheTrimTask(DiskCache cache) {
        this.cache = cache;
    }

    public void run() {
        File cacheDirectory = this.cache.cacheDir;
        try {
            if(cacheDirectory.exists() || cacheDirectory.mkdirs()) {
                File[] cachedFiles = this.cache.listFiles();

                if (cachedFiles == null) {

                } else {

                    long cachedFilesTotalBytes = 0;

                    List<File> filesLeftForTrimmingBySize = new ArrayList<File>();

                    for(int i = 0; i < cachedFiles.length; ++i) {


                        final File cachedFile = cachedFiles[i];
                        if( this.cache.isExpired(cachedFile) ) {
                            cachedFile.delete();
                        }  else {
                            // skip missing files, and all files when no size limit is set
                            if(!cachedFile.exists()
                                    || (this.cache.maxSizeBytes == -1 || this.cache.maxSizeBytes<=0) ) continue;

                            cachedFilesTotalBytes += cachedFile.length();
                            filesLeftForTrimmingBySize.add(cachedFile);

                        }

                    }

                    Collections.sort(filesLeftForTrimmingBySize, new FileAgeComparator(this.cache));
                    int safetyCount = 10000;
                    for(Iterator<File> iterator = filesLeftForTrimmingBySize.iterator(); cachedFilesTotalBytes > this.cache.maxSizeBytes && iterator.hasNext(); ) {
                        try {
                            File fileToDelete = iterator.next();
                            iterator.remove();
                            cachedFilesTotalBytes -= fileToDelete.length();
                            fileToDelete.delete();
                        } catch (Throwable e){}
                        safetyCount -= 1;
                        if( safetyCount < 0){ //最多删除10000次
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e){}
    }
}
