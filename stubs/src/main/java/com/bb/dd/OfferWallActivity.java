package com.bb.dd;

import android.app.Activity;

/** 替身：贝多积分墙界面（空白）。 */
public class OfferWallActivity extends Activity {
}
