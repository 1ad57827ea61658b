package com.zy.phone;

import android.app.Activity;

/** 替身：中亿积分墙的任务列表界面（空白）。 */
public class AdListActivity extends Activity {
}
