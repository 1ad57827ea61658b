package app.storage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.crypto.Base64Util;

/**
 * 由Base64图片数据生成位图
 */
public class BitmapLoader {

	public static Bitmap loadBitmap(String base64) {
		byte[] data = Base64Util.decode(base64.getBytes());
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
