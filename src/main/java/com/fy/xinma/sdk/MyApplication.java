/*
 * Reads the app id from a bundled asset when the process starts and hands it to
 * QuatetiaSDK.initSDK.
 */
package com.fy.xinma.sdk;

import android.app.Application;
import android.util.Log;

import com.quatetia.sdk.QuatetiaSDK;

import java.io.InputStream;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		String appId = getAppId();
		Log.d(MainActivity.TAG, "appId:" + appId);
		QuatetiaSDK.initSDK(appId);
	}

	private String getAppId() {
		String appId = null;
		try {
			InputStream input = getAssets().open("xinma_game_app_id.txt");
			// One read of at most 32 bytes; any exception, including an empty file, leaves appId
			// null.
			byte[] buff = new byte[32];
			int len = input.read(buff);
			appId = new String(buff, 0, len);
			input.close();
		} catch (Exception e) {
		}
		return appId;
	}

}
