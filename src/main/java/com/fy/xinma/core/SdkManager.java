/*
 * Serves as the single entry point a game uses to drive the SDK: initSDK runs doInit from
 * Application.onCreate, start() brings up payment, wallet config and ping and sets started, and
 * stop() or release() wind services down. UI work runs through one lazily built main-looper
 * Handler, and showLoading/hideLoading share one loading dialog. Each Facebook feature needs an
 * initialized Facebook SDK with an app id, logs in through FbHelper when there is no access token,
 * and continues only on login success. Tracking calls forward positional parameters to AppsFlyer
 * and, for some events, to TrackingManager.
 */
package com.fy.xinma.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.facebook.FacebookSdk;
import com.t.common.ActivityHolder;
import com.t.common.CommonUtils;
import com.t.common.PaymentParam;
import com.t.common.SdkConfig;
import com.t.common.SdkUser;
import com.t.helper.EventTracker;
import com.t.helper.FbHelper;
import com.t.helper.PingManager;
import com.t.helper.RemoteConfig;
import com.t.helper.ServiceManager;
import com.t.helper.StatsManager;
import com.t.helper.TrackingManager;
import com.t.listener.AccountListener;
import com.t.listener.FbFriendCallback;
import com.t.listener.FbInviteCallback;
import com.t.listener.FbShareListener;
import com.t.listener.ImageUploadListener;
import com.t.listener.PaymentListener;
import com.t.manager.AccountManager;
import com.t.manager.LocalStore;
import com.t.manager.PaymentManager;
import com.t.manager.SessionManager;
import com.t.net.FriendsRequest;
import com.t.net.HttpTask;
import com.t.net.ImageUploader;
import com.t.net.UploadListener;
import com.t.receiver.InstallReceiver;
import com.t.ui.MainActivity;
import com.t.ui.dialog.LoadingDialog;
import com.t.ui.dialog.MainDialog;
import com.t.ui.dialog.NoticeDialog;
import com.t.ui.friend.FriendInfo;
import com.t.ui.friend.FriendPickerDialog;
import com.t.ui.friend.picker.FriendPickerListener;
import com.t.util.Logger;
import com.t.util.Preferences;
import com.sdk.wallet.WalletManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Created on the first getHandler() call and bound to the main looper, so anything posted
     * through it runs on the UI thread whichever thread posts it.
     */
    private Handler mainHandler;
    /**
     * Set only by start(); initSDK skips doInit once it is true, and showMainDialog and stop do
     * nothing while it is false.
     */
    private boolean started;

    /**
     * Shared by showLoading and hideLoading and touched only inside runnables on the main thread;
     * nulled on dismiss so the next show builds a dialog for whatever activity is current then.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holder idiom: the instance is built on the first call, and class initialization makes that
     * thread-safe without locking.
     */
    public static SdkManager getInstance() {
        return InstanceHolder.instance;
    }

    private SdkManager() {

    }

    /**
     * Static and synchronized so concurrent callers serialize; because started is set only by
     * start(), repeated calls before start() run doInit again. Any exception from doInit,
     * including the caller check's RuntimeException, is shown as a toast and printed instead of
     * thrown.
     */
    public static synchronized void initSDK(String appId, boolean debug) {
        SdkManager manager = SdkManager.getInstance();
        if (!manager.started) {
            try {
                manager.doInit(appId, debug);
            } catch (Exception e) {
                Toast.makeText(ActivityHolder.getContext(), CommonUtils.toMessage(e), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs 500 ms later on the main thread. hideLoading uses the same delay, so a show followed by
     * a hide keeps its order: show at t=0 and hide at t=100 run at 500 and 600.
     */
    public void showLoading() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // A dialog that exists but is hidden is reused rather than rebuilt.
                    if (loadingDialog == null || !loadingDialog.isShowing()) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(ActivityHolder.getActivity());
                        }
                        loadingDialog.show();
                    }
                } catch (Exception e) {
                } catch (Error e) {
                }
            }
        }, 500);
    }

    public void hideLoading() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        // Clearing the field makes the next showLoading create a new dialog
                        // against the current activity.
                        loadingDialog = null;
                    }
                } catch (Exception e) {
                } catch (Error e) {
                }
            }
        }, 500);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Writes the app id and debug flag into SdkConfig statics; doInit calls it before CommonUtils
     * and account setup.
     */
    private void applyConfig(String appId, boolean debug) {
        SdkConfig.setAppId(appId);
        SdkConfig.setDebugMode(debug);
    }

    /**
     * Walks the current call stack, logging each frame, and returns as soon as a frame is
     * Instrumentation.callApplicationOnCreate, the framework call that runs Application.onCreate.
     * Reaching the end without such a frame throws, which initSDK turns into a toast.
     */
    private void checkInitCaller() {
        StackTraceElement[] stes = new Throwable().getStackTrace();
        for (int i = 0; i < stes.length; i++) {
            Logger.log(stes[i].getClassName() + " - " + stes[i].getMethodName());
            if (stes[i].getClassName().equals("android.app.Instrumentation")
                    && stes[i].getMethodName().equals("callApplicationOnCreate")) {
                return;
            }
        }

        throw new RuntimeException("SDK.initSDK() should be call in Application.onCreate()");
    }

    /**
     * Posts to the UI thread, where new Handler() binds to that thread's looper, then waits 500 ms
     * before reading the remote "notice" config. The config is JSON whose content is loaded as
     * HTML and whose isShowClose must be the string "1" to enable closing; an empty config does
     * nothing and parse errors are swallowed.
     */
    public void showNotice() {
        try {
            // The outer catch covers failures reaching the activity, such as none being held.
            ActivityHolder.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String content = RemoteConfig.getConfig("notice");
                                if (!TextUtils.isEmpty(content)) {
                                    JSONObject json = new JSONObject(content);
                                    NoticeDialog dialog = new NoticeDialog(ActivityHolder.getActivity());
                                    if (json != null) {
                                        dialog.setShowClose("1".equals(json.optString("isShowClose")));
                                        dialog.loadContent(json.optString("content"), "text/html; charset=UTF-8", null);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, 500);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Finds this process's name by matching its pid in ActivityManager's running-process list; if
     * no entry matches, the empty name fails doInit's package-name comparison and init is skipped.
     */
    private String getProcessName() {
        int pid = android.os.Process.myPid();
        String process = "";
        ActivityManager mActivityManager = (ActivityManager) ActivityHolder.getApplication().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                process = appProcess.processName;
            }
        }
        return process;
    }

    /**
     * 0 until start() sets it to 2; getImeiState returns it.
     */
    private int imeiState = 0;
    /**
     * ActivityHolder is initialized first because the context comes from it, and secondary
     * processes return before any config is written. applyConfig and CommonUtils init run before
     * the caller check, so they stay in effect even when that check throws and AccountManager init
     * is skipped.
     */
    private void doInit(String appId, boolean debug) {
        ActivityHolder.init();
        Context context = ActivityHolder.getContext();
        String processName = getProcessName();
        // only the main process initializes the SDK
        if (processName != null && !processName.equals(context.getPackageName())) {
            return;
        }

        applyConfig(appId, debug);

        CommonUtils.getInstance().init(context);

        checkInitCaller();

        // init account manager
        AccountManager accountManager = AccountManager.getInstance();
        accountManager.init();

        Logger.log(SdkConfig.TAG, "SDK version 1.0.6.4.6 start.");
    }

    public int getImeiState() {
        return imeiState;
    }

    /**
     * Records 2 both in the field and in preferences under "isRequestIMEI", schedules the install
     * check on the main handler 5000 ms out, then starts payment, wallet config loading and ping.
     * started is set last, so if any step throws it stays false and showMainDialog and stop keep
     * doing nothing.
     */
    public void start() {
        imeiState = 2;
        Preferences.putInt(ActivityHolder.getContext(), "isRequestIMEI", 2);

        InstallReceiver.scheduleCheck(getHandler(), 5000);

        PaymentManager.getInstance().start();
        WalletManager.getInstance(ActivityHolder.getContext()).loadConfig();
        PingManager.getInstance().start();
        started = true;
    }

    public Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void setPaymentListener(PaymentListener payListener) {
        PaymentManager.getInstance().setListener(payListener);
    }

    public void setAccountListener(AccountListener accountListener) {
        AccountManager.getInstance().setListener(accountListener);
    }

    /**
     * Does nothing before start(). Tracking starts on the calling thread; the dialog is built on
     * the main thread and skipped when no activity is held or it is finishing.
     */
    public void showMainDialog() {
        if (!started) {
            return;
        }
        TrackingManager.getInstance(ActivityHolder.getContext()).startTracking();
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityHolder.getActivity();
                if (activity == null || activity.isFinishing()) return;

                try {
                    MainDialog md = new MainDialog(activity);
                    md.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops background services, resets and clears LocalStore, sets SdkConfig.state to 1, clears
     * the account session, resets the session manager and flushes stats, in that order; started is
     * left unchanged.
     */
    public void release() {
        ServiceManager.getInstance().stopServices();
        LocalStore.reset();
        LocalStore.clearAll();
        SdkConfig.state = 1;
        AccountManager.getInstance().clearSession();
        SessionManager.getInstance().reset();
        StatsManager.getInstance().flush();
    }

    /**
     * Sends the selectServer event to AppsFlyer with server id and name as af_param_1 and
     * af_param_2, then records the same pair with TrackingManager.
     */
    public void trackSelectServer(String serverId, String serverName) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_param_1", serverId);
        eventValue.put("af_param_2", serverName);
        AppsFlyerLib.getInstance().trackEvent(ActivityHolder.getContext(), "selectServer", eventValue);

        TrackingManager.getInstance(ActivityHolder.getContext()).trackServer(serverId, serverName);
    }

    /**
     * roleName goes only to TrackingManager; the AppsFlyer map carries profession, server id,
     * server name and role id as af_param_1 to af_param_4.
     */
    public void trackCreateRole(String profession, String serverId, String serverName, String roleId, String roleName) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_param_1", profession);
        eventValue.put("af_param_2", serverId);
        eventValue.put("af_param_3", serverName);
        eventValue.put("af_param_4", roleId);
        AppsFlyerLib.getInstance().trackEvent(ActivityHolder.getContext(), "createRole", eventValue);

        TrackingManager.getInstance(ActivityHolder.getContext()).trackRole(profession, serverId, serverName, roleId, roleName);
    }

    /**
     * Unlike the other track calls this one reports only to AppsFlyer, with level as af_param_5.
     */
    public void trackLevelUp(String serverId, String serverName, String roleId, String roleName, String level) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_param_1", serverId);
        eventValue.put("af_param_2", serverName);
        eventValue.put("af_param_3", roleId);
        eventValue.put("af_param_4", roleName);
        eventValue.put("af_param_5", level);
        AppsFlyerLib.getInstance().trackEvent(ActivityHolder.getContext(), "roleLevelUpgrade", eventValue);
    }

    /**
     * Returns silently when the Facebook SDK isn't initialized or has no app id. Without an access
     * token it logs in first and opens the invite picker only on success; cancel and error drop
     * the request with no feedback.
     */
    public void inviteFriends() {
        if (!FacebookSdk.isInitialized()) return;

        if (FacebookSdk.getApplicationId() == null) return;

        if (AccessToken.getCurrentAccessToken() == null) {
            FbHelper.getInstance().login(new FacebookCallback<LoginResult>() {

                @Override
                public void onSuccess(LoginResult loginResult) {
                    showInviteFriendsDialog();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                }
            });
        } else {
            showInviteFriendsDialog();
        }
    }

    /**
     * Same gating and login path as inviteFriends; callback is invoked only after a successful
     * login and a successful Graph response, never on cancel, error or early return.
     */
    public void getInvitableFriends(FbFriendCallback callback) {
        if (!FacebookSdk.isInitialized()) return;

        if (FacebookSdk.getApplicationId() == null) return;

        if (AccessToken.getCurrentAccessToken() == null) {
            FbHelper.getInstance().login(new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    requestInvitableFriends(callback);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                }
            });
        } else {
            requestInvitableFriends(callback);
        }
    }

    /**
     * Issues an async Graph GET of /me/invitable_friends with the current token, wrapped in
     * showLoading/hideLoading. On success the response's "data" array, or null if it is absent,
     * goes to callback; on an error response callback is not called.
     */
    private void requestInvitableFriends(final FbFriendCallback callback) {
        showLoading();
        GraphRequest getFriendsRequest = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/invitable_friends",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        hideLoading();
                        if (response.getError() != null || response.getJSONObject() == null) {
                            Logger.log(response.getError().getErrorMessage());
                        } else {
                            JSONArray arr = response.getJSONObject().optJSONArray("data");
                            callback.onGetFriends(arr);
                        }
                    }
                }
        );
        getFriendsRequest.executeAsync();
    }

    public void sendFbInvite(String inviteId, FbInviteCallback callback) {
        FbHelper.getInstance().sendInvite(inviteId, callback);
    }

    /**
     * Kept across calls and reused while the activity that shows it stays.
     */
    LoadingDialog inviteDialog = null;

    /**
     * Reuses inviteDialog only when its owner is the current activity, otherwise builds a new one,
     * and shows it non-cancelable while the invitable-friends request runs. The response becomes
     * FriendInfo entries for a picker, and a non-empty pick opens MainActivity in FbInviteFriend
     * mode with the chosen ids.
     */
    private void showInviteFriendsDialog() {
        final Activity activity = ActivityHolder.getActivity();

        if (inviteDialog == null || inviteDialog.getOwnerActivity() != activity) {
            inviteDialog = new LoadingDialog(activity);
        }
        inviteDialog.setCancelEnabled(false);
        inviteDialog.show();

        GraphRequest getFriendsRequest = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/invitable_friends",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        inviteDialog.dismiss();
                        if (response.getError() != null || response.getJSONObject() == null) {
                            Logger.log(response.getError().getErrorMessage());
                        } else {
                            JSONArray arr = response.getJSONObject().optJSONArray("data");
                            ArrayList<FriendInfo> friends = new ArrayList<>();
                            // A missing "data" array gives an empty list; a non-object entry still
                            // adds a FriendInfo with no fields set.
                            for (int i = 0; arr != null && i < arr.length(); i++) {
                                FriendInfo info = new FriendInfo();
                                JSONObject obj = arr.optJSONObject(i);
                                if (obj != null) {
                                    info.id = obj.optString("id");
                                    info.name = obj.optString("name");
                                    JSONObject picture = obj.optJSONObject("picture");
                                    // The picture URL sits at picture.data.url; a gap at either
                                    // level leaves pictureUrl null.
                                    picture = picture == null ? null : picture.optJSONObject("data");
                                    info.pictureUrl = picture == null ? null : picture.optString("url");
                                }
                                friends.add(info);
                            }
                            FriendPickerDialog pickerDialog = new FriendPickerDialog(ActivityHolder.getActivity(), friends, new FriendPickerListener() {
                                @Override
                                public void onPicked(String[] ids, String[] names) {
                                    // Joins ids with commas and no trailing one: {"a","b","c"}
                                    // becomes "a,b,c".
                                    String friend_ids = "";
                                    for (int i = 0; i < ids.length; i++) {
                                        friend_ids += ids[i];
                                        if (i < ids.length - 1) {
                                            friend_ids += ",";
                                        }
                                    }
                                    // An empty pick leaves friend_ids empty and nothing is
                                    // launched.
                                    if (friend_ids.length() > 0) {
                                        Intent intent = new Intent(ActivityHolder.getActivity(), MainActivity.class);
                                        intent.putExtra("winType", MainActivity.WinType.FbInviteFriend.toString());
                                        intent.putExtra("friend_ids", friend_ids);
                                        ActivityHolder.getActivity().startActivity(intent);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            pickerDialog.show();
                        }
                    }
                }
        );
        getFriendsRequest.executeAsync();
    }


    /**
     * Shares only when both remote-config values fb_url and fb_image are non-empty; otherwise
     * nothing happens and listener is never called.
     */
    public void shareFb(FbShareListener listener) {
        String fb_url = RemoteConfig.getConfig("fb_url");
        String fb_image = RemoteConfig.getConfig("fb_image");
        if (!TextUtils.isEmpty(fb_url) && !TextUtils.isEmpty(fb_image)) {
            shareFbContent(fb_url, fb_image, listener);
        }
    }

    /**
     * Same Facebook gating as inviteFriends; with no token the share runs only after a successful
     * login, using whatever activity is current at that point.
     */
    public void shareFbContent(final String url, final String imageUrl, final FbShareListener listener) {
        if (!FacebookSdk.isInitialized()) return;

        if (FacebookSdk.getApplicationId() == null) return;

        if (AccessToken.getCurrentAccessToken() == null) {
            FbHelper.getInstance().login(new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    FbHelper.getInstance().share(ActivityHolder.getActivity(), url, imageUrl, listener);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException exception) {
                }
            });
        } else {
            FbHelper.getInstance().share(ActivityHolder.getActivity(), url, imageUrl, listener);
        }
    }

    /**
     * Re-runs AccountManager.init when no uid is held or no stored user loads, then writes the
     * role fields onto the current user and forwards them with the user id to PaymentManager. If
     * there is still no user, the call does nothing.
     */
    public void updateRoleInfo(String profession, String serverId, String serverName, String roleId, String roleName, int level) {
        final AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.getUid().equalsIgnoreCase("") || accountManager.loadUser(ActivityHolder.getContext()) == null) {
            accountManager.init();
        }
        SdkUser user = accountManager.getUser();
        if (user != null) {
            user.setRoleId(roleId);
            user.setRoleName(roleName);
            user.setServerId(serverId);
            user.setServerName(serverName);
            user.setLevel(level);
            user.setProfession(profession);

            PaymentManager pm = PaymentManager.getInstance();
            if (pm != null) {
                pm.updateRole(user.getUserid(), profession, serverId, serverName, roleId, roleName, level);
            }
        }
    }

    /**
     * Fills the payment's account with the current user id before handing it to PaymentManager, so
     * a user must be present.
     */
    public void pay(PaymentParam param) {
        param.setAccount(AccountManager.getInstance().getUser().getUserid());
        PaymentManager.getInstance().pay(param);
    }

    /**
     * Only acts after start(): pauses the session and ping, stops payment, starts background
     * services and checks for an update; started stays true.
     */
    public void stop() {
        if (started) {
            SessionManager.getInstance().pause();
            PingManager.getInstance().stop();
            restartServices();
        }
    }

    private void restartServices() {
        PaymentManager.getInstance().stop();

        ServiceManager.getInstance().startServices(ActivityHolder.getContext());

        CommonUtils.checkUpdate(ActivityHolder.getContext());
    }

    public void trackEventValue(String key, String id, long valId, long cd, float money) {
        EventTracker.trackValue(key, id, valId, cd, money);
    }

    public void trackEvent(String key) {
        EventTracker.trackEvent(key);
    }

    /**
     * Uploads the file at uri as form field "file" to the base URL plus /cdn/upload, showing the
     * loading dialog while it runs. onSuccess and onFailure each call listener once with either
     * the returned URL or an error.
     */
    public void uploadImage(String uri, final ImageUploadListener listener) {
        ImageUploader uploader = new ImageUploader(SdkConfig.getBaseUrl(), "/cdn/upload", "file", new File(uri), new UploadListener() {
            @Override
            public void onStart(HttpTask task) {
                showLoading();
            }

            @Override
            public void onSuccess(HttpTask task, String response) {
                hideLoading();
                try {
                    JSONObject ret = new JSONObject(response);
                    // A missing status reads as 0 and counts as failure; only status 1 yields the
                    // "data" string as the URL.
                    if (ret.optInt("status", 0) == 1) {
                        listener.imageUploadFinish(ret.optString("data"), null);
                    } else {
                        listener.imageUploadFinish(null, new RuntimeException("upload api status == " + ret.optInt("status", 0)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.imageUploadFinish(null, e);
                }
            }

            @Override
            public void onFailure(HttpTask task) {
                hideLoading();
                listener.imageUploadFinish(null, new RuntimeException("network error"));
            }

            @Override
            public void onProgress(HttpTask task, long current, long total) {

            }
        });

        uploader.execute();
    }

    /**
     * Same gating and login path as inviteFriends; after login it reads the fresh access token and
     * passes its raw token string to the server request.
     */
    public void getFriendsFromServer(final FbFriendCallback callback) {
        if (!FacebookSdk.isInitialized()) return;

        if (FacebookSdk.getApplicationId() == null) return;

        if (AccessToken.getCurrentAccessToken() == null) {
            FbHelper.getInstance().login(new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    requestFriendsFromServer(AccessToken.getCurrentAccessToken().getToken(), callback);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException exception) {

                }
            });
        } else {
            requestFriendsFromServer(AccessToken.getCurrentAccessToken().getToken(), callback);
        }
    }

    /**
     * Needs a current user; without one nothing is sent and callback is never called. Sends the
     * Facebook token with the user's id and role fields, level turned into text (level 12 becomes
     * "12"). callback gets the "data" array only when the reply's status is 1; other statuses, bad
     * JSON and network failures just hide the loading dialog.
     */
    private void requestFriendsFromServer(String fbToken, final FbFriendCallback callback) {
        SdkUser user = AccountManager.getInstance().getUser();
        if (user != null) {
            String uid = user.getUserid();
            String serverId = user.getServerId();
            String serverName = user.getServerName();
            String roleId = user.getRoleId();
            String roleName = user.getRoleName();
            String level = "" + user.getLevel();
            String profession = user.getProfession();

            FriendsRequest req = FriendsRequest.create(fbToken, uid, serverId, serverName, roleId, roleName, profession, level);
            req.setListener(new HttpTask.TaskListener() {
                @Override
                public void onStart(HttpTask task) {
                    showLoading();
                }

                @Override
                public void onSuccess(HttpTask task, String response) {
                    hideLoading();
                    try {
                        JSONObject ret = new JSONObject(response);
                        if (ret.optInt("status") == 1) {
                            JSONArray arr = ret.optJSONArray("data");
                            callback.onGetFriends(arr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(HttpTask task) {
                    hideLoading();
                }
            });
            req.execute();
        }
    }

    private static class InstanceHolder {
        private static final SdkManager instance = new SdkManager();
    }
}
