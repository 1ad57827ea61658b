package app.download.task;

import android.content.Context;

import app.util.HttpClientFactory;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//文件下载器
public class FileDownloader {

    private Context context;
    private String url;
    private File targetFile;

    private long downloadedBytes = 0;
    private long totalBytes = 0;

    private boolean running = true;


    public FileDownloader(Context context, String url, File targetFile, long downloadedBytes) {
        this.context = context.getApplicationContext();
        this.url = url;
        if(downloadedBytes>=0) {//续传
            this.downloadedBytes = downloadedBytes;
        }
        this.targetFile = targetFile;
    }


    //下载文件
    public int download(){
        InputStream inputStream = null;
        DefaultHttpClient httpClient = null;
        HttpGet httpGet= null;
        RandomAccessFile saveFile = null;
        try {
            if (this.url == null) {
                running = false;
                return -2;
            }
            if (targetFile == null) {
                running = false;
                return -2;
            }
            running = true;
            httpClient =  HttpClientFactory.create(context);
            httpGet = new HttpGet(url);
            if (this.downloadedBytes > 0) {//续传
                httpGet.setHeader("RANGE", String.format("bytes=%d-", this.downloadedBytes));
            }
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int httpCode = httpResponse.getStatusLine().getStatusCode();//请求状态码
            if (httpCode < 200 || httpCode >= 300){
                running = false;
                return -1;
            }

            long contentLength = httpResponse.getEntity().getContentLength();  //请求服务器返回内容的长度

            if (httpCode == 200  && this.downloadedBytes > 0) { //不能续传，重新下载
                if(targetFile.length() != this.downloadedBytes ){
                    targetFile.delete();
                }
                this.downloadedBytes = 0; //整个文件从头写入
            }

            //如果临时文件的大小大于服务器返回的内容长度，删除临时文件
            try {
                if (this.downloadedBytes == 0  && targetFile.exists() && targetFile.isFile() && targetFile.length() > contentLength){
                    targetFile.delete();
                }
            } catch (Throwable e){}

            saveFile = new RandomAccessFile(targetFile, "rw");
            saveFile.seek(this.downloadedBytes);
            this.totalBytes = contentLength+this.downloadedBytes;
            inputStream = httpResponse.getEntity().getContent();

            byte[] buffer = new byte[2048];
            int len = -1;
            while (running && (len = inputStream.read(buffer))> 0){
                saveFile.write(buffer, 0, len);
                this.downloadedBytes = this.downloadedBytes + len;
            }
            if (this.totalBytes == this.downloadedBytes){
                running = false;
                return 0;
            } else {
                running = false;
                return -3;
            }
        }  catch (Throwable e){
            running = false;
        } finally {
            if(inputStream!= null) {
                try {
                    inputStream.close();
                } catch (Throwable e){}
            }
            if(saveFile!= null) {
                try {
                    saveFile.close();
                } catch (Throwable e){}
            }
            if(httpGet!= null) {
                try {
                    httpGet.abort();
                } catch (Throwable e){}
            }
            if(httpClient!= null) {
                try {
                    httpClient.getConnectionManager().shutdown();
                } catch (Throwable e) {}
            }
        }
        return -4;
    }
    public long getDownloadedBytes(){
        return this.downloadedBytes;
    }
    public int getProgress(){
        if (this.totalBytes > 0) {
            return (int)(this.downloadedBytes*100/this.totalBytes);
        }
        return 0;
    }
    public long getTotalBytes() {
        return totalBytes;
    }
}
