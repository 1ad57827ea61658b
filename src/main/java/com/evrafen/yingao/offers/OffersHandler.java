package com.evrafen.yingao.offers;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evrafen.zlq.yingao.offers.webView.FloatingWindow;
import com.evrafen.zlq.yingao.util.EventType;
import com.evrafen.zlq.yingao.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 积分墙（OffersActivity）的消息处理
 */
final class OffersHandler extends Handler {
	final OffersActivity activity;

	OffersHandler(OffersActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 10: // 网页翻页：请求该页的广告
			activity.requestPage();
			break;
		case 1: // 上报结果的提示
		case 10007: // 请求广告出错
			String text = msg.getData().getString(msg.what == 1 ? "toast" : "error");
			if (StringUtil.isNotEmpty(text)) {
				Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			}
			if (msg.what == 10007) {
				activity.hideLoading();
			}
			break;
		case 5: // 关闭网页广告
			if (OffersActivity.webOfferDialog != null) {
				OffersActivity.webOfferDialog.dismiss();
			}
			break;
		case 7: // 视频广告
			FloatingWindow.showFloatingWindow(activity, activity.currentOffer.getDownloadUrl());
			break;
		case 10000: // 显示广告数据
			activity.loadAdData(activity.responseJson);
			break;
		case 10001: // 广告详情
			activity.showItemPage(activity.pageItemKey);
			break;
		case 10002:
			activity.hideLoading();
			break;
		case 10003:
			activity.itemDialog.dismiss();
			break;
		case 10004: // 网页广告
			OfferWebDialog dialog = new OfferWebDialog(activity, this, activity.currentOffer);
			OffersActivity.webOfferDialog = dialog.show();
			dialog.loadUrl(activity.currentOffer.getDownloadUrl());
			break;
		case 10005:
			Toast.makeText(activity, activity.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		case 10006: // 下载完成，网页更新已安装列表
		case 10008: // 网页取已安装的包名
		case 20000: // 回到积分墙：刷新广告的安装、激活状态和总积分
			try {
				activity.webView.loadUrl("javascript:notifyAllPN('"
						+ URLEncoder.encode(activity.getInstalledPackages(), "UTF-8") + "')");
			} catch (UnsupportedEncodingException ignored) {
			}
			if (msg.what == 20000) {
				activity.loadAdData(activity.responseJson);
			}
			break;
		case 10009:
			activity.showLoading();
			break;
		case 10010: // 关闭积分墙
			if (activity.mainDialog != null) {
				activity.itemDialog.dismiss();
				activity.mainDialog.dismiss();
			}
			activity.finish();
			break;
		case 20009: // 下载或打开后：装好就上报安装并打开，运行起来就上报激活
			checkInstall();
			break;
		default:
			break;
		}
	}

	private void checkInstall() {
		String packageName = activity.currentOffer.getPackageName();
		if (OffersActivity.isPackageInstalled(activity, packageName)
				&& OffersActivity.pendingDownloads.containsKey(packageName)) {
			if (!OffersActivity.isProcessRunning(activity, packageName)) {
				if (!OffersActivity.completedInstalls.containsKey(packageName)) {
					OffersActivity.completedInstalls.put(packageName, activity.currentOffer);
					TaskDispatcher.startTask(activity, packageName, EventType.INSTALL.getValue(),
							activity.currentOffer, this, null);
				}
				if (activity.launchApp(activity, packageName)) {
					sendEmptyMessageDelayed(20009, 2000L);
				} else {
					OffersActivity.pendingDownloads.remove(packageName);
				}
			} else {
				OffersActivity.retryCount = 0;
				activity.submitActivate(activity, packageName, this);
			}
		} else if (++OffersActivity.retryCount > 120) {
			OffersActivity.pendingDownloads.remove(packageName);
		} else {
			sendEmptyMessageDelayed(20009, 2000L);
		}
	}
}
