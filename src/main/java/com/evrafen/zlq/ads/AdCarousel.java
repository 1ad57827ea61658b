package com.evrafen.zlq.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evrafen.yingao.offers.ApiUrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轮播广告条：按广告位向广告服务器请求广告，左右滑动切换，点击打开广告；
 * 点过的广告离开屏幕后换一批
 */
public class AdCarousel extends LinearLayout {
	/** 当前这批广告 */
	static List<AdInfo> adList = new ArrayList<AdInfo>();

	float touchStartX;
	float touchX;
	/** 下载类广告的点击方式：0直接打开，1先显示确认面板，其他WIFI下直接打开 */
	String loadMode = "0";
	/** 请求的广告位ID */
	List<String> adIds = new ArrayList<String>();
	String lastAdId;
	List<Bitmap> bitmaps;
	String publisherAppId;
	String publisherUserId;
	String extraParams;
	ViewFlipper flipper;
	final AdRequester adRequester = new AdRequester();
	private final String url = ApiUrlConfig.apiUrl + "adreq/a/r/swbanner.action";
	private final SwipeParams swipeParams;

	/**
	 * @param adType 显示的广告类型（cpc、cpa），为空时不限
	 * @param adId 广告位ID
	 */
	public AdCarousel(Context context, String appId, String userId, String adType, String adId) {
		super(context);
		publisherAppId = appId;
		publisherUserId = userId;
		extraParams = "pn=" + context.getPackageName();
		adIds.add(adId);
		flipper = new ViewFlipper(context);
		addView(flipper, new LayoutParams(-1, -2));
		swipeParams = new SwipeParams(this, slide(-1, 0), slide(0, 1), slide(1, 0), slide(0, -1), adType, adId,
				"当前不是WIFI网络，确定下载吗？", "下载");
		post(new AdLoadTask(this, url, null));
	}

	private static Animation slide(float from, float to) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, from,
				Animation.RELATIVE_TO_PARENT, to, 0, 0, 0, 0);
		animation.setDuration(300L);
		return animation;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchStartX = event.getX();
		}
		touchX = event.getX();
		if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(touchX - touchStartX) > 100) {
			post(new AdSwipeRunnable(swipeParams));
		}
		return false;
	}

	/**
	 * 打开当前显示的广告，并在它离开屏幕后换一批
	 */
	static void launchAd(AdCarousel carousel, String adId, Dialog dialog) {
		View current = carousel.flipper.getCurrentView();
		AdInfo info = (AdInfo) current.getTag();
		carousel.lastAdId = adId;
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(info.url).buildUpon().appendQueryParameter("ad_id", adId).build());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		carousel.getContext().startActivity(intent);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		carousel.post(new AdLoadTask(carousel, carousel.url, (LinearLayout) current));
	}

	/** 这批广告里还没加进来的、类型相符的一条 */
	static AdInfo findAd(AdCarousel carousel, String adType, List<AdInfo> ads) {
		for (AdInfo info : ads) {
			boolean added = false;
			for (int i = 0; i < carousel.flipper.getChildCount(); i++) {
				added |= carousel.flipper.getChildAt(i).getTag() == info;
			}
			if (!added && (StringUtils.isEmpty(adType) || adType.equals(info.type))) {
				return info;
			}
		}
		return null;
	}

	static void addAdView(AdCarousel carousel, AdInfo info, ViewFlipper flipper, LinearLayout adView) {
		adView.setTag(info);
		flipper.addView(adView);
	}

	/**
	 * 一条广告：图片和文字；下面是隐藏的确认面板（提示tipText，按钮buttonText和取消）
	 */
	LinearLayout createAdView(AdInfo info, String adType, String adId, String tipText, String buttonText) {
		Context context = getContext();
		LinearLayout adView = new LinearLayout(context);
		adView.setOrientation(VERTICAL);
		LinearLayout content = new LinearLayout(context);
		SafeImageView image = new SafeImageView(this, context);
		image.setImageBitmap(info.image);
		content.addView(image);
		content.addView(text(info.name + "  " + info.text));
		adView.addView(content);

		LinearLayout tipPanel = new LinearLayout(context);
		tipPanel.addView(text(tipText));
		LinearLayout buttonPanel = new LinearLayout(context);
		LinearLayout download = button(buttonText, buttonPanel);
		LinearLayout cancel = button("取消", buttonPanel);
		download.setOnClickListener(new AdClickListener(this, "cpc", adId, null, tipPanel, buttonPanel, context));
		cancel.setOnClickListener(new ClickHideListener(this, tipPanel, buttonPanel));
		tipPanel.setVisibility(INVISIBLE);
		buttonPanel.setVisibility(INVISIBLE);
		adView.addView(tipPanel);
		adView.addView(buttonPanel);
		content.setOnClickListener(new AdClickListener(this, info.type, adId, null, tipPanel, buttonPanel, context));
		return adView;
	}

	private TextView text(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		return view;
	}

	private LinearLayout button(String text, LinearLayout panel) {
		LinearLayout button = new LinearLayout(getContext());
		button.addView(text(text));
		GradientDrawable normal = new GradientDrawable();
		normal.setColor(Color.DKGRAY);
		normal.setStroke(1, Color.GRAY);
		GradientDrawable pressed = new GradientDrawable();
		pressed.setColor(Color.BLACK);
		button.setBackgroundDrawable(normal);
		button.setOnTouchListener(new TouchHighlightListener(this, button, pressed, normal));
		panel.addView(button);
		return button;
	}

	/**
	 * 请求广告：{"mode":加载模式,"ads":[{id,type,name,text,image,url}]}，取回图片后在界面上换成这批广告
	 */
	final class AdRequester {

		void send(String url, String params) {
			try {
				JSONObject reply = new JSONObject(new String(read(url + "?" + params), "utf-8"));
				JSONArray array = reply.getJSONArray("ads");
				final List<AdInfo> ads = new ArrayList<AdInfo>();
				final List<Bitmap> images = new ArrayList<Bitmap>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					AdInfo info = new AdInfo();
					info.type = item.optString("type");
					info.name = item.optString("name");
					info.text = item.optString("text");
					info.url = item.getString("url");
					byte[] image = read(item.getString("image"));
					info.image = BitmapFactory.decodeByteArray(image, 0, image.length);
					images.add(info.image);
					ads.add(info);
				}
				final String mode = reply.optString("mode", "0");
				post(new Runnable() {
					@Override
					public void run() {
						loadMode = mode;
						bitmaps = images;
						adList = ads;
						flipper.removeAllViews();
						// 新一批从第一条显示；先加当前一条和下一条，滑动时下一条已经在了
						for (int i = 0; i < 2; i++) {
							AdInfo info = findAd(AdCarousel.this, swipeParams.adType, ads);
							if (info != null) {
								addAdView(AdCarousel.this, info, flipper, createAdView(info, swipeParams.adType,
										swipeParams.adId, swipeParams.tipText, swipeParams.buttonText));
							}
						}
						flipper.setDisplayedChild(0);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private byte[] read(String address) throws Exception {
			HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			in.close();
			conn.disconnect();
			return out.toByteArray();
		}
	}
}
