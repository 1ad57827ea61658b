/*
 * Loads a drawable from the "winads/offers/" assets and sets bitmap and nine-patch drawables to
 * the screen density, so they scale for the display. A missing or unreadable asset is printed and
 * yields null.
 */
package com.evrafen.zlq.yingao.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

public final class DrawableLoader {
	static String assetDir = "winads/offers/";

	public static Drawable loadAssetDrawable(Context context,
			String assetFileName) {
		Drawable drawable = null;
		try {
			InputStream ins = context.getAssets().open(
					assetDir + assetFileName);
			drawable = Drawable.createFromStream(ins, assetFileName);
			ins.close();
			// Other drawable types are returned without a target density.
			if (drawable instanceof BitmapDrawable) {
				((BitmapDrawable) drawable).setTargetDensity(context
						.getResources().getDisplayMetrics());
			} else if (drawable instanceof NinePatchDrawable) {
				((NinePatchDrawable) drawable).setTargetDensity(context
						.getResources().getDisplayMetrics());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return drawable;
	}
}
