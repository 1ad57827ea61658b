/*
 * Process-wide bitmap cache keyed by string, holding each bitmap through a SoftReference so the
 * garbage collector may reclaim it under memory pressure.
 */
package com.quametec.activity.util2;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义Bitmap缓存工具类
 */

public final class BitmapCache {

    // 软引用缓存
    private static Map bitmaps = Collections.synchronizedMap(
            new HashMap());

    public static Bitmap getBitmap(String key) {
        if (!bitmaps.containsKey(key))
            return null;
        // A reclaimed bitmap leaves its entry in the map, so this can still return null and
        // callers must treat null as a miss.
        SoftReference reference = (SoftReference) bitmaps.get(key);
        return (Bitmap) reference.get();
    }

    public static void putBitmap(String key, Bitmap bitmap) {
        if (bitmap != null)
            bitmaps.put(key, new SoftReference(bitmap));
    }

}
