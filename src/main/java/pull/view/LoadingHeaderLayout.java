/*
 * Header view for the pull-to-refresh container, made of a top-centered arrow, a progress image
 * stacked in the same 40dp slot, and a hint text below them. The four state hooks decide which
 * image is visible, start or clear rotations, and set hint strings taken from DownloadStrings. The
 * arrow flips 180 degrees on reaching the release threshold and flips back if the pull retreats.
 * Refreshing swaps in the endlessly spinning progress image. Failures while building views or
 * animations are swallowed, so any field may be null, and every hook checks before use.
 */
package pull.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.strings.DownloadStrings;
import app.download.strings.ImageData;
import app.storage.BitmapLoader;
import app.storage.DensityUtils;

	public class LoadingHeaderLayout extends BaseHeaderLayout {
		// ===========================================================
		// Fields
		// ===========================================================

		private ImageView arrowImage; // 显示箭头
		/**
		 * Starts INVISIBLE and is shown only by onRefreshing, where it carries refreshAnimation.
		 */
		private ImageView progressImage; // 显示进度条

		private TextView statusText; // 显示文字

		// 动画
		private Animation releaseAnimation;
		/**
		 * pullAnimation and releaseAnimation are opposite 180-degree flips of the arrow, and
		 * refreshAnimation spins the progress image.
		 */
		private Animation pullAnimation;
		private Animation refreshAnimation;

		// ===========================================================
		// Constructors
		// ===========================================================

		public LoadingHeaderLayout(Context context) {
			super(context);
			initAnimations();
			initViews(context);

		}

		// ===========================================================
		// Methods
		// ===========================================================

		/** 初始化View */
		private void initViews(Context context) {
			try {
				// 自身布局
				/**
				 * RelativeLayout.LayoutParams  表示子控件必须实现的、包含在父视图中的布局参数对象。
				 * 子控件可以用这个对象来定义在布局中的很多属性：比如大小和位置。
				 */
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				setLayoutParams(params);
				// The header gets 5dp of padding above and 8dp below, with dp converted to pixels
				// for the screen density.
				setPadding(0, DensityUtils.dpToPx(context, 5), 0,
						DensityUtils.dpToPx(context, 8));

				/** ******************** 显示箭头图标 ******************************** */
				arrowImage = new ImageView(context);
				// Ids 2, 3 and 4 let RelativeLayout rules refer to the siblings, and statusText is
				// positioned BELOW these ids.
				arrowImage.setId(2);
				arrowImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				arrowImage.setImageBitmap(BitmapLoader.loadBitmap(ImageData
						.getArrowPng()));

				LayoutParams arrowParams = new LayoutParams(
						DensityUtils.dpToPx(context, 40),
						DensityUtils.dpToPx(context, 40));
				arrowParams.addRule(CENTER_HORIZONTAL);
				// The arrow and the progress image share this same top-centered 40dp box, so the
				// hooks keep only one of them visible at a time.
				arrowParams.addRule(ALIGN_PARENT_TOP);
				addView(arrowImage, arrowParams);

				/** ******************** 显示进度条 ******************************** */
				progressImage = new ImageView(context);
				progressImage.setId(3);
				// INVISIBLE rather than GONE keeps the box laid out, so the text below does not
				// move when the images swap.
				progressImage.setVisibility(View.INVISIBLE);
				progressImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				progressImage.setImageBitmap(BitmapLoader.loadBitmap(ImageData
						.getProgressPng()));
				RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
						DensityUtils.dpToPx(context, 40),
						DensityUtils.dpToPx(context, 40));
				progressParams.addRule(CENTER_HORIZONTAL);
				progressParams.addRule(ALIGN_PARENT_TOP);
				addView(progressImage, progressParams);

				/** ******************** 显示文本，指示当前状态 ******************************** */
				statusText = new TextView(context);
				statusText.setId(4);
				statusText.setGravity(Gravity.CENTER);
				statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				statusText.setTextColor(Color.parseColor("#999999"));
				RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				textParams.addRule(CENTER_HORIZONTAL);
				textParams.addRule(BELOW, 2);
				// addRule with the same verb replaces the earlier anchor, so the text is anchored
				// below id 3. Because both images occupy the same box, the text lands in the same
				// place either way.
				textParams.addRule(BELOW, 3);
				addView(statusText, textParams);
			} catch (Throwable e) {
			}
		}

		/**
		 * 设置Text状态
		 */
		private void setStatusText(String text, boolean visible) {
			// Does nothing when statusText was never created because initViews failed part way.
			if (statusText != null) {
				statusText.setText(text);
			}
		}

		/**
		 * 初始化动画
		 */
		private void initAnimations() {
			try {
				//翻转变化
				pullAnimation = new RotateAnimation(0f, 180f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				pullAnimation.setDuration(150);
				// The rotation turns about the view's center, and setFillAfter keeps the arrow at
				// 180 degrees after the 150 ms flip instead of snapping back.
				pullAnimation.setFillAfter(true);

				// Rotating from -180 to 0 shows the flipped arrow turning back upright, mirroring
				// pullAnimation.
				releaseAnimation = new RotateAnimation(-180f,
						0f, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				releaseAnimation.setDuration(150);
				releaseAnimation.setFillAfter(true);

				refreshAnimation = new RotateAnimation(0f, 360f,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				refreshAnimation.setDuration(1000);
				refreshAnimation.setRepeatMode(Animation.RESTART);
				// One full turn per second at constant speed, repeated Integer.MAX_VALUE times, so
				// it keeps spinning until a later hook clears it.
				refreshAnimation.setRepeatCount(Integer.MAX_VALUE);
				refreshAnimation.setInterpolator(new LinearInterpolator());
			} catch (Throwable e) {
			}
		}

		// ===========================================================
		// Methods from SuperClass/Interfaces
		// ===========================================================

		@Override
		protected void onReset() {
			try {
				if (arrowImage != null) {
					// clearAnimation drops any fill-after rotation, so the arrow shows upright
					// again.
					arrowImage.clearAnimation();
					arrowImage.setVisibility(View.VISIBLE);
				}
				if (progressImage != null) {
					progressImage.clearAnimation();
					progressImage.setVisibility(View.INVISIBLE);
				}
				// 显示拉动刷新
				setStatusText(
						DownloadStrings.getPullRefreshHintText(),
						false);
			} catch (Throwable e) {
			}
		}

		@Override
		protected void onPullToRefresh() {
			try {
				if (arrowImage != null) {
					arrowImage.setVisibility(View.VISIBLE);
					arrowImage.clearAnimation();
					// The reverse flip runs only when coming back from RELEASE_TO_REFRESH, the
					// state whose hook left the arrow flipped. From any other state the arrow is
					// already upright after clearAnimation.
					if (PullState.RELEASE_TO_REFRESH == getPreState()) {
						//反向翻转变化
						arrowImage.startAnimation(releaseAnimation);
					}
				}
				if (progressImage != null) {
					progressImage.clearAnimation();
					progressImage.setVisibility(View.INVISIBLE);
				}
				setStatusText(
						DownloadStrings.getPullRefreshHintText(),
						false);
			} catch (Throwable e) {
			}
		}

		@Override
		protected void onReleaseToRefresh() {
			try {
				if (arrowImage != null) {
					arrowImage.clearAnimation();
					// Because clearAnimation runs first, each call restarts the flip from 0
					// degrees.
					arrowImage.startAnimation(pullAnimation);
				}
				if (progressImage != null) {
					progressImage.clearAnimation();
					progressImage.setVisibility(View.INVISIBLE);
				}
				setStatusText(
						DownloadStrings.getReleaseRefreshHintText(),
						false);
			} catch (Throwable e) {
			}
		}

		@Override
		protected void onRefreshing() {
			try {
				// For refreshing, the arrow is hidden with its flip cleared, the progress image
				// takes its slot and spins, and the loading hint replaces the pull hint.
				if (arrowImage != null) {
					arrowImage.clearAnimation();
					arrowImage.setVisibility(View.INVISIBLE);
				}
				if (progressImage != null) {
					progressImage.setVisibility(View.VISIBLE);
					progressImage.startAnimation(refreshAnimation);
				}
				setStatusText(
						DownloadStrings.getLoadingHintText(),
						true);
			} catch (Throwable e) {
			}

		}

	}
