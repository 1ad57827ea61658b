package com.dalsator;

/**
 * 主回调（MessageHandler 消息 0、1 的接收方）
 */
interface PrimaryCallbacks {
}
