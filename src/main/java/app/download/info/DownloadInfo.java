package app.download.info;

import java.io.File;

//下载信息：下载地址、目标文件、临时文件
public class DownloadInfo {

    private String url;
    private File targetFile;
    private File tempFile;

    public DownloadInfo(String url, File targetFile) {
        this.url = url;
        this.targetFile = targetFile;
    }

    public String getUrl() {
        return url;
    }

    //真实下载地址
    public String getRealUrl() {
        return url;
    }

    public File getTargetFile() {
        return targetFile;
    }

    public File getTempFile() {
        return tempFile;
    }

    public void setTempFile(File tempFile) {
        this.tempFile = tempFile;
    }
}
