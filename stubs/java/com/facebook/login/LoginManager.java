package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import java.util.UUID;

/**
 * Stand-in for the Facebook SDK's login (a sign-in service, not rebuilt): it signs a stand-in user
 * in, sets the current access token and reports success on the main looper.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logIn(Activity activity, final FacebookCallback<LoginResult> callback) {
        final AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""), "100001");
        AccessToken.setCurrentAccessToken(token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new LoginResult(token));
            }
        });
    }
}
