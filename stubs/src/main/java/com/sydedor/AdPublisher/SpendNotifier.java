package com.sydedor.AdPublisher;

/**
 * 替身：大头鸟积分墙 SDK（com.sydedor.AdPublisher）的花费回调；成功时给出货币名和花费后的余额。
 */
public interface SpendNotifier {

    void GetSpendResponse(String message, float balance);

    void GetSpendResponseFailed(String message);
}
