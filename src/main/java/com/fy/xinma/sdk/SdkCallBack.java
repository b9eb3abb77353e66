/*
 * Bridges the SDK's account, payment and share listeners to Unity through UnityMsgSender. A login
 * success that arrives before startGame is held in loginCache instead of sent; after startGame it
 * is sent at once and the cache cleared. The owner reads the held user with getLoginCache and
 * drops it with clearLoginCache. Logout, payment and share results are forwarded whatever the
 * gaming flag.
 */
package com.fy.xinma.sdk;

import android.util.Log;

import com.t.common.SdkUser;
import com.t.listener.AccountListener;
import com.t.listener.FbShareListener;
import com.t.listener.PaymentListener;

//定义Sdk的回调接口
class SdkCallBack {
	private MainActivity activity = null;
	private boolean gaming = false;	// 游戏开始标志,用与控制Login的回调是callback还是保存到缓存
	/**
	 * Holds the latest user whose login came while gaming was false; each such login overwrites
	 * it.
	 */
	private SdkUser loginCache = null;

	public SdkCallBack(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Always returns ResultType.OK; only the flag changes.
	 */
	public int startGame() {
		gaming = true;
		return ResultType.OK;
	}

	public int destoryGame() {
		gaming = false;
		return ResultType.OK;
	}

	public SdkUser getLoginCache() {
		return loginCache;
	}

	public void clearLoginCache() {
		loginCache = null;
	}

	public AccountListener accountListener = new AccountListener() {
		@Override
		public void didLoginSuccess(SdkUser user) {
			Log.d(MainActivity.TAG, "didLoginSuccess:" + user.toCacheJson());
			if (gaming) {
				activity.setLogined(true);
				UnityMsgSender.sendLoginSucc(user);
				loginCache = null;
			} else {
				loginCache = user;
			}
		}

		@Override
		public void didLogout() {
			Log.d(MainActivity.TAG, "didLogout");
			activity.setLogined(false);
			UnityMsgSender.sendLogout();
		}
	};

	public PaymentListener payListener = new PaymentListener() {
		@Override
		public void setupHelperFailed() {
			Log.d(MainActivity.TAG, "setupHelperFailed");
			// A missing payment helper is reported to Unity as a pay failure with a fixed message.
			UnityMsgSender.sendPayFail("not install googleplay!");
		}

		@Override
		public void paymentStart(String productId) {
			Log.d(MainActivity.TAG, "paymentStart:" + productId);
		}

		@Override
		public void paymentFailed(String result) {
			Log.d(MainActivity.TAG, "paymentFailed:" + result);
			UnityMsgSender.sendPayFail(result);
		}

		@Override
		public void paymentSuccess(String productId) {
			Log.d(MainActivity.TAG, "paymentSuccess:" + productId);
			UnityMsgSender.sendPaySucc(productId);
		}

		@Override
		public void otherPaymentFinish() {
			Log.d(MainActivity.TAG, "otherPaymentFinish");
			UnityMsgSender.sendPayFinish();
		}
	};

	public FbShareListener shareListener = new FbShareListener() {

		@Override
		public void onShareSuccess(String postId) {
			Log.d(MainActivity.TAG, "share success: " + postId);
			UnityMsgSender.sendShare(ResultType.OK, postId);
		}

		@Override
		public void onShareError(Exception e) {
			// A null exception is reported as "unkown"; any failure goes out with
			// ResultType.COMMFAIL.
			String error = "unkown";
			if (e != null) {
				error = e.toString();
			}
			Log.d(MainActivity.TAG, "share error: " + error);
			UnityMsgSender.sendShare(ResultType.COMMFAIL, error);
		}

		@Override
		public void onShareCancel() {
			// Cancel is only logged; Unity gets no message.
			Log.d(MainActivity.TAG, "share cancel");
		}
	};
}
