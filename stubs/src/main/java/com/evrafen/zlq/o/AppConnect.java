package com.evrafen.zlq.o;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Waps offer wall's AppConnect (万普积分墙 SDK, no registry serves it): only the members the app
 * calls. The real SDK downloads an offer's APK from Waps' servers and offers it to the installer; there is no Waps
 * server here, so a download request is only logged.
 */
public final class AppConnect {

    private static AppConnect instance;

    private AppConnect() {
    }

    public static synchronized AppConnect getInstance(Context context) {
        if (instance == null) {
            instance = new AppConnect();
        }
        return instance;
    }

    /** Asks the wall to download the offer with this id. */
    public void downloadAd(Context context, String adId) {
        Log.i("AppConnect", "Waps stand-in: download of offer " + adId + " requested");
    }
}
