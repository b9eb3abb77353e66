/*
 * Schedules a repeating flush of StatsManager's queue on SdkManager's handler. The first flush
 * comes one minute after startServices and then every minute until stopServices.
 */
package com.t.helper;

import android.content.Context;
import android.os.Handler;

import com.fy.xinma.core.SdkManager;

/**
 * While the game is away, sends the queued stats every minute.
 */
public class ServiceManager {
    private static final long INTERVAL = 60 * 1000;
    private static final ServiceManager instance = new ServiceManager();

    private final Runnable flush = new Runnable() {
        @Override
        public void run() {
            StatsManager.getInstance().flush();
            SdkManager.getInstance().getHandler().postDelayed(this, INTERVAL);
        }
    };

    public static ServiceManager getInstance() {
        return instance;
    }

    public void startServices(Context context) {
        Handler handler = SdkManager.getInstance().getHandler();
        // Clearing any pending flush first makes a repeated start restart the one-minute wait
        // rather than add a second chain.
        handler.removeCallbacks(flush);
        handler.postDelayed(flush, INTERVAL);
    }

    public void stopServices() {
        SdkManager.getInstance().getHandler().removeCallbacks(flush);
    }
}
