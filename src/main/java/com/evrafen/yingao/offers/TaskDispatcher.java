/*
 * Decides whether an offer event reports score. For offers with open type 2, only the activate
 * event goes further. Every other case starts a ScoreRequestThread when the network is connected,
 * and does nothing when it is not. The class also holds a static score listener set through
 * setScoreListener.
 */
package com.evrafen.yingao.offers;

import android.content.Context;
import android.os.Handler;

import com.evrafen.zlq.yingao.util.EventType;

final class TaskDispatcher {

    protected static boolean enabled = true;
    static AddScoreListener scoreListener;

    public static void startTask(Context context, String packageName, String eventType, Offer offer,
                                 Handler handler, StringCallback callback) {
        System.out.println("type " + eventType);
        // For open type 2, events other than activate are only logged.
        if ("2".equals(offer.getOpenType()) && !EventType.ACTIVATE.getValue().equals(eventType)) {
            System.out.println("sign...");
        } else {

            if (AdUtils.isNetworkConnected(context)) {
                ScoreRequestThread requestThread = new ScoreRequestThread(offer, eventType, context, packageName, callback, handler);
                requestThread.start();
            }
        }
    }

    static void setScoreListener(AddScoreListener scoreListener) {
        TaskDispatcher.scoreListener = scoreListener;
    }

}
