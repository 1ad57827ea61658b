package app.download.resolver;

import app.download.info.DownloadInfo;

public interface UrlResolver {

    /**
     * 解析真实地址
     */
    String resolve(DownloadInfo info, String url);
}
