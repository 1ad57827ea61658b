package com.dalsator;

/**
 * 次回调（MessageHandler 消息 2、3 的接收方）
 */
interface SecondaryCallbacks {
}
