/*
 * Callback for a Facebook invite; FbHelper reports any Graph error as a cancel.
 */
package com.t.listener;

public interface FbInviteCallback {
    void onInviteSuccess();

    void onInviteCancel();
}
