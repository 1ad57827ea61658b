package app.download.config;

//下载配置
public class DownloadConfig {
}
