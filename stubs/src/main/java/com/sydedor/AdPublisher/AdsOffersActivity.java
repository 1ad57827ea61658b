package com.sydedor.AdPublisher;

import android.app.Activity;

/** 替身：大头鸟积分墙界面（空白）。 */
public class AdsOffersActivity extends Activity {
}
