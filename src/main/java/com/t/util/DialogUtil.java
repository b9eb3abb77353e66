package com.t.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtil {
    public static AlertDialog.Builder createBuilder(Activity activity, String title, String message) {
        return new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
    }
}
