package com.dalsator;

/**
 * 广告下载通知（AppConfig.detail）
 */
final class DownloadNotification {
}
