package app.storage;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static MainHandler instance;
    private Handler handler;

    private MainHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        try {
            if (instance == null) {
                instance = new MainHandler();
            }
        } catch (Throwable e) {
            // ignore
        }
        return instance;
    }

    public static boolean isMainThread() {
        try {
            return Looper.myLooper() == Looper.getMainLooper();
        } catch (Throwable e) {
            return false;
        }
    }

    public boolean post(Runnable runnable) {
        try {
            if (runnable != null) {
                return handler.post(runnable);
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }

    public boolean postDelayed(Runnable runnable, long delayMs) {
        try {
            if (runnable != null) {
                return handler.postDelayed(runnable, delayMs);
            }
        } catch (Throwable e) {
            // ignore
        }
        return false;
    }
}
