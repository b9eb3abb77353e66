/*
 * Eagerly created single instance whose init keeps the given Activity, overwriting the one stored
 * by any previous call.
 */
package com.fy.game.pushmsg;

import android.app.Activity;

public class FyPush {
    private static final FyPush instance = new FyPush();
    private Activity activity;

    public static FyPush getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }
}
