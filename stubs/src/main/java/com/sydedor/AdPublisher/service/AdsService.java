package com.sydedor.AdPublisher.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Datouniao AdPublisher SDK's AdsService: callAdsServiceFeedBack starts the service with the
 * finished task's id, as the SDK does; the real service then reports the task to Datouniao's server, this one
 * only stops.
 */
public class AdsService extends Service {
    public static final String ACTION_FEEDBACK = "com.sydedor.AdPublisher.FEEDBACK";
    public static final String EXTRA_TASK_ID = "task_id";

    public static void callAdsServiceFeedBack(Context context, String taskId) {
        context.startService(new Intent(context, AdsService.class).setAction(ACTION_FEEDBACK)
                .putExtra(EXTRA_TASK_ID, taskId));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
