/*
 * Fetches the total score through AdManager.getAllscore on its own thread and passes it to the
 * listener, which therefore runs off the UI thread.
 */
package com.evrafen.yingao.offers;

import android.content.Context;

final class TotalScoreThread extends Thread {

    final TotalScoreListenter scoreListener;
    final Context context;

    TotalScoreThread(TotalScoreListenter scoreListener, Context context) {
        this.scoreListener = scoreListener;
        this.context = context;
    }

    public final void run() {
        scoreListener.getTotalSore(AdManager
                .getAllscore(context));
    }
}
