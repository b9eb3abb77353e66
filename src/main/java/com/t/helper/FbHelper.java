/*
 * Thin wrapper over the Facebook SDK. login goes through LoginManager with the currently resumed
 * activity. share and sendInvite post Graph API requests with the current access token and report
 * back through the game's listeners when the request completes. All of it relies on a Facebook
 * session and a resumed activity established elsewhere; the Graph requests run asynchronously.
 */
package com.t.helper;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.t.common.ActivityHolder;
import com.t.listener.FbInviteCallback;
import com.t.listener.FbShareListener;
import com.t.util.Logger;

/**
 * Facebook login, feed share and app-request invites.
 */
public class FbHelper {
    private static final FbHelper instance = new FbHelper();

    public static FbHelper getInstance() {
        return instance;
    }

    public void login(FacebookCallback<LoginResult> callback) {
        // Takes ActivityHolder's resumed activity, which is null until some activity of the app
        // has resumed.
        LoginManager.getInstance().logIn(ActivityHolder.getActivity(), callback);
    }

    /** Posts the link and picture to the user's feed. */
    public void share(Activity activity, String url, String imageUrl, final FbShareListener listener) {
        Bundle params = new Bundle();
        params.putString("link", url);
        params.putString("picture", imageUrl);
        // Runs asynchronously, and the Facebook SDK delivers the result to the callback. A Graph
        // error's message is wrapped in a FacebookException for onShareError.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/feed", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    listener.onShareError(new FacebookException(response.getError().getErrorMessage()));
                } else {
                    // The new post's id comes from the response JSON; optString yields an empty
                    // string when the id is absent.
                    listener.onShareSuccess(response.getJSONObject().optString("id"));
                }
            }
        }).executeAsync();
    }

    /** Sends an app request to the comma-separated ids; an error counts as a cancel. */
    public void sendInvite(String ids, final FbInviteCallback callback) {
        Bundle params = new Bundle();
        // The request takes all recipients as one comma-separated string under "to", for example
        // "123,456".
        params.putString("to", ids);
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/apprequests", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    // The error text is only logged; the callback is given no reason.
                    Logger.log("invite: " + response.getError().getErrorMessage());
                    callback.onInviteCancel();
                } else {
                    callback.onInviteSuccess();
                }
            }
        }).executeAsync();
    }
}
