package com.t.util;

import android.content.Context;

import com.t.common.ActivityHolder;

/**
 * The SDK looks its resources up by name.
 */
public class ResourceUtil {
    public static int getStringId(String name) {
        Context context = ActivityHolder.getContext();
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
