/*
 * Callback for a feed share; FbHelper passes the new post's id or a wrapped Graph error.
 */
package com.t.listener;

public interface FbShareListener {
    void onShareSuccess(String postId);

    void onShareError(Exception e);

    void onShareCancel();
}
