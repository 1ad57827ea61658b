package com.dc.wall;

import android.app.Activity;

/** 替身：点彩积分墙界面（空白）。 */
public class DianCaiWallActivity extends Activity {
}
