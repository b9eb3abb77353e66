/*
 * Runs a repeating ping on SdkManager's handler. Each run sends an HTTP request carrying the
 * current uid and reschedules itself one minute later, until stop removes it.
 */
package com.t.helper;

import android.os.Handler;

import com.fy.xinma.core.SdkManager;
import com.t.common.SdkConfig;
import com.t.manager.AccountManager;
import com.t.net.HttpTask;

/**
 * Pings the server every minute while the game is in the foreground.
 */
public class PingManager {
    private static final long INTERVAL = 60 * 1000;
    private static final PingManager instance = new PingManager();

    private final Runnable ping = new Runnable() {
        @Override
        public void run() {
            // uid is read at each run, so it follows login and logout; it is an empty string while
            // no user is loaded.
            new HttpTask(SdkConfig.getBaseUrl() + "/ping?uid=" + AccountManager.getInstance().getUid()).execute();
            SdkManager.getInstance().getHandler().postDelayed(this, INTERVAL);
        }
    };

    public static PingManager getInstance() {
        return instance;
    }

    public void start() {
        Handler handler = SdkManager.getInstance().getHandler();
        // Removing first keeps a second start from leaving two ping chains running at once.
        handler.removeCallbacks(ping);
        handler.post(ping);
    }

    public void stop() {
        SdkManager.getInstance().getHandler().removeCallbacks(ping);
    }
}
