/*
 * Hosts the Unity player as the activity's only view and exposes public methods that drive login,
 * payment, sharing, Facebook friends, image upload and data reports through QuatetiaSDK. Each such
 * method parses its JSON argument on the caller's thread, posts the SDK call to the UI thread with
 * runOnUiThread and returns ResultType.OK at once. Real outcomes come back later through
 * SdkCallBack listeners or UnityMsgSender. onCreate must run first, since it builds the
 * SdkCallBack that most methods dereference and registers its account and payment listeners.
 * Lifecycle, focus, configuration and input events are forwarded to the Unity player.
 */
package com.fy.xinma.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quatetia.sdk.QuatetiaSDK;
import com.fy.apkdownloader.DownLoader;
import com.fy.game.pushmsg.FyPush;
import com.t.common.PaymentParam;
import com.t.common.SdkUser;
import com.t.listener.FbFriendCallback;
import com.t.listener.FbInviteCallback;
import com.t.listener.ImageUploadListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;

public class MainActivity extends Activity {
    public static String TAG = "XMT";

    /**
     * Built in onCreate; until then startGame, destoryGame, doLogin and the share methods would
     * throw NullPointerException when they reach it.
     */
    private SdkCallBack sdkCallBack = null;
    /**
     * Starts true and changes only through setInited; logined likewise changes only through
     * setLogined.
     */
    private boolean inited = true;
    private boolean logined = false;

    public String getVersion(){
        return "1.0.6.4.6";
    }

    protected UnityPlayer mUnityPlayer;

    /**
     * Returns whatever SdkCallBack.startGame reports; destoryGame below delegates the same way.
     */
    public int startGame() {
        return sdkCallBack.startGame();
    }

    public int destoryGame() {
        return sdkCallBack.destoryGame();
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isLogined() {
        return logined;
    }

    /**
     * Ignores its argument and does no work; listener registration happens in the private
     * initSdk() called from onCreate.
     */
    public int initSdk(String letter) {
        return ResultType.OK;
    }

    public int doLogin() {
        Log.d(TAG, "doLogin");
        // The returned OK only means the request was posted; the login result arrives through the
        // account listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A user cached by SdkCallBack from an earlier login is replayed to the account
                // listener instead of showing the login view, then the cache is cleared so the
                // replay happens once.
                SdkUser user = sdkCallBack.getLoginCache();
                if (user == null)
                    QuatetiaSDK.getInstance().popLoginView();
                else {
                    sdkCallBack.accountListener.didLoginSuccess(user);
                    sdkCallBack.clearLoginCache();
                }
            }
        });
        return ResultType.OK;
    }

    public int doLogout() {
        Log.d(TAG, "doLogout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuatetiaSDK.getInstance().logout();
            }
        });
        return ResultType.OK;
    }

    public int doPay(String jsonParams) {
        Log.d(TAG, "doPay:" + jsonParams);
        // Parsing runs on the calling thread, so malformed JSON throws to the caller instead of on
        // the UI thread; the final reference lets the Runnable read it.
        final JSONObject params = JSON.parseObject(jsonParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String serverId = params.getString("serverId");
                String serverName = params.getString("serverName");
                String roleId = params.getString("roleId");
                String roleName = params.getString("roleName");
                String productId = params.getString("productId");
                String productDesc = params.getString("productDesc");
                // getFloatValue gives 0 for a missing price, and that 0 is passed on to the
                // payment.
                float price = params.getFloatValue("price");
                String currency = params.getString("currency");
                String ext = params.getString("ext");

                PaymentParam paymentParam = new PaymentParam(serverId, serverName, roleId, roleName, productId, productDesc, price, currency, ext);
                QuatetiaSDK.getInstance().paymentDefault(paymentParam);
            }
        });
        return ResultType.OK;
    }

    public int dataReport(String jsonParams)
    {
        Log.d(TAG, "dataReport:" + jsonParams);
        // The posted Runnable hands the whole object to DataReport, which chooses the SDK call by
        // dataType.
        final JSONObject params = JSON.parseObject(jsonParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DataReport.report(params);
            }
        });
        return ResultType.OK;
    }

    public int exit() {
        return ResultType.OK;
    }

    public int share(String jsonParams) {
        Log.d(TAG, "share:" + jsonParams);
        final JSONObject params = JSON.parseObject(jsonParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String shareLink = params.getString("shareLink");
                String pictureLink = params.getString("pictureLink");
                // The share outcome goes to sdkCallBack.shareListener, not back through this
                // return value.
                QuatetiaSDK.getInstance().shareToFb(shareLink, pictureLink, sdkCallBack.shareListener);
            }
        });

        return ResultType.OK;
    }

    public int shareNoArg() {
        Log.d(TAG, "share no arg");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same as share but passes no link or picture.
                QuatetiaSDK.getInstance().shareToFb(sdkCallBack.shareListener);
            }
        });
        return ResultType.OK;
    }

    public int facebookFriendsInGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuatetiaSDK.getInstance().getFacebookFriendsInGame(new FbFriendCallback() {
                    @Override
                    public void onGetFriends(JSONArray array) {
                        // A null array is reported as COMMFAIL with "[]" so Unity always receives
                        // a parsable JSON array string.
                        if (array != null) {
                            UnityMsgSender.sendFaceBookFriends(ResultType.OK, array.toString());
                        } else {
                            UnityMsgSender.sendFaceBookFriends(ResultType.COMMFAIL, "[]");
                        }
                    }
                });
            }
        });
        return ResultType.OK;
    }

    public int facebookInvitableFriends() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Mirrors facebookFriendsInGame but asks for invitable friends and reports through
                // sendFaceBookInvitableFriends.
                QuatetiaSDK.getInstance().getFacebookFriendsInvitable(new FbFriendCallback() {
                    @Override
                    public void onGetFriends(JSONArray array) {
                        if (array != null) {
                            UnityMsgSender.sendFaceBookInvitableFriends(ResultType.OK, array.toString());
                        } else {
                            UnityMsgSender.sendFaceBookInvitableFriends(ResultType.COMMFAIL, "[]");
                        }
                    }
                });
            }
        });
        return ResultType.OK;
    }

    public int sendFacebookInvite(final String idListJson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fastjson's JSONArray is a List of objects; the raw cast assumes every element is
                // a string, for example ["a","b"], which sendInvite then joins as "a,b".
                com.alibaba.fastjson.JSONArray jsonIdList = JSON.parseArray(idListJson);
                List<String> idList = (List<String>) (List) jsonIdList;
                QuatetiaSDK.getInstance().sendInvite(idList, new FbInviteCallback() {
                    @Override
                    public void onInviteSuccess() {
                        UnityMsgSender.sendFaceBookInvite(ResultType.OK);
                    }

                    @Override
                    public void onInviteCancel() {
                        // A cancelled invite is reported to Unity as COMMFAIL; there is no
                        // separate error path.
                        UnityMsgSender.sendFaceBookInvite(ResultType.COMMFAIL);
                    }
                });
            }
        });
        return ResultType.OK;
    }

    public int imageUpload(final String urlPath) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuatetiaSDK.getInstance().uploadImage(urlPath, new ImageUploadListener() {
                    @Override
                    public void imageUploadFinish(String info, Exception error) {
                        // A null error means success: Unity gets OK with "succ", otherwise
                        // COMMFAIL with the exception's text; info is passed either way.
                        int ret = error == null ? ResultType.OK : ResultType.COMMFAIL;
                        UnityMsgSender.sendImageUpLoad(ret, info, error == null ? "succ" : (error.toString()));
                    }
                });
            }
        });
        return ResultType.OK;
    }

    //开始加载游戏资源时调用
    public int gameResLoading(String jsonParams)
    {
        final JSONObject params = JSON.parseObject(jsonParams);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String resName = params.getString("resName");
                String resVersion = params.getString("resVersion");
                // getLongValue and getFloatValue give 0 for missing keys; the SDK call takes
                // currentSize before totalSize, the reverse of the read order.
                long totalSize = params.getLongValue("totalSize");
                long currentSize = params.getLongValue("currentSize");
                float speed = params.getFloatValue("speed");
                QuatetiaSDK.getInstance().onGameResourceLoading(resName,resVersion,currentSize,totalSize,speed);
            }
        });
        return ResultType.OK;
    }
    //加载游戏资源出错后调用
    public int gameResLoadError(final String error)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error text goes to the SDK unchanged and is tracked as an event.
                QuatetiaSDK.getInstance().onGameResourceLoadError(error);
            }
        });
        return ResultType.OK;
    }
    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        // requestWindowFeature must come before any content is set, so it precedes setContentView
        // below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // Uses an opaque 32-bit pixel format for the window surface.
        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The Unity player becomes the whole content view and takes focus so key input reaches it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        FyPush.getInstance().init(this);
        DownLoader.getInstance().init(this);

        // The callback is created before initSdk() because that method reads its account and
        // payment listeners.
        sdkCallBack = new SdkCallBack(this);

        initSdk();

    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }

    private void initSdk(){
        // Registers SdkCallBack's listeners with the SDK so login and payment outcomes reach it.
        QuatetiaSDK.getInstance().setAccountListener(sdkCallBack.accountListener);
        QuatetiaSDK.getInstance().setPaymentListener(sdkCallBack.payListener);
    }


    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");

        // Unity is shut down before the activity's own teardown.
        mUnityPlayer.quit();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();

        // Unity is paused after the superclass here and resumed after it in onResume, so the
        // player follows the activity state.
        mUnityPlayer.pause();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

        mUnityPlayer.resume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so Unity sees rotation and other configuration changes.
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:" + requestCode + "," + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
        // Keep the latest intent available through getIntent().
        setIntent(intent);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_MULTIPLE events bypass normal dispatch; the others go through the view
        // hierarchy and reach onKeyDown or onKeyUp, which forward them.
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? mUnityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The return value is Unity's own handled flag.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch and generic motion events are all handed to Unity the same way.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

}
