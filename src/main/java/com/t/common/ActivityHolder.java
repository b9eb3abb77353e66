/*
 * Static holder for the process Application and the most recently resumed Activity, kept current
 * by lifecycle callbacks that init registers. init must run before any getter is used: it fetches
 * the Application, resets the started counter and registers the callbacks. A count of started
 * activities drives SdkManager. The step from 0 to 1 starts it and the step from 1 to 0 stops it.
 * Switching between two activities of the app therefore never stops it, because the next one
 * starts before the previous one stops.
 */
package com.t.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fy.xinma.core.SdkManager;

/**
 * Knows the Application and the resumed activity. The SDK starts when the first activity starts
 * and stops when the last one stops.
 */
public class ActivityHolder {
    private static Application application;
    private static Activity activity;
    private static int startedCount;

    public static void init() {
        try {
            // Reads the Application through ActivityThread.currentApplication by reflection, so no
            // Context has to be passed in; any failure becomes an IllegalStateException.
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        startedCount = 0;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                // Post-increment compares the old value, so only the first started activity (count
                // going from 0 to 1) starts the SDK.
                if (startedCount++ == 0) {
                    SdkManager.getInstance().start();
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
                activity = a;
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
                // Pre-decrement compares the new value, so the SDK stops only when the last
                // started activity stops and the count is back at 0.
                if (--startedCount == 0) {
                    SdkManager.getInstance().stop();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                // Clears the reference only if the destroyed activity is still the current one, so
                // an activity resumed since then is kept.
                if (activity == a) {
                    activity = null;
                }
            }
        });
    }

    public static Activity getActivity() {
        return activity;
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * Returns the Application itself, which lives as long as the process.
     */
    public static Context getContext() {
        return application;
    }
}
