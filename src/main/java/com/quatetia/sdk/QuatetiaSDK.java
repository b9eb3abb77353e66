/*
 * Thin singleton facade over SdkManager: each instance method forwards its arguments to one
 * SdkManager call, sometimes under another name or in another order. The class keeps no state of
 * its own. The static initSDK overloads reach SdkManager.initSDK without needing an instance.
 */
package com.quatetia.sdk;

import com.fy.xinma.core.SdkManager;
import com.t.common.PaymentParam;
import com.t.listener.AccountListener;
import com.t.listener.FbFriendCallback;
import com.t.listener.FbInviteCallback;
import com.t.listener.FbShareListener;
import com.t.listener.ImageUploadListener;
import com.t.listener.PaymentListener;

import java.util.List;

public class QuatetiaSDK {
    /**
     * Private so getInstance is the only way to obtain the object.
     */
    private QuatetiaSDK() {
    }

    public static void initSDK(String gameId, boolean debugMode) {
        SdkManager.initSDK(gameId, debugMode);
    }

    public static void initSDK(String gameId) {
        // The one-argument form turns debug mode off.
        SdkManager.initSDK(gameId, false);
    }

    /**
     * The holder class is loaded only on the first call, so the instance is created lazily, and
     * the JVM's class initialisation makes that creation happen once even across threads.
     */
    public static QuatetiaSDK getInstance() {
        return InstanceHolder.instance;
    }

    public void setPaymentListener(PaymentListener paymentListener) {
        SdkManager.getInstance().setPaymentListener(paymentListener);
    }

    public void setAccountListener(AccountListener accountListener) {
        SdkManager.getInstance().setAccountListener(accountListener);
    }

    public void popLoginView() {
        SdkManager.getInstance().showMainDialog();
    }

    public void logout() {
        // Logout is carried out by SdkManager.release().
        SdkManager.getInstance().release();
    }

    public void roleReport(String profession, String serverId, String serverName, String roleId, String roleName, int roleLevel) {
        SdkManager.getInstance().updateRoleInfo(profession, serverId, serverName, roleId, roleName, roleLevel);
    }

    public void paymentDefault(PaymentParam paymentParam) {
        SdkManager.getInstance().pay(paymentParam);
    }

    public void paymentOther(PaymentParam paymentParam) {
        // Identical to paymentDefault; both route to the same pay call.
        SdkManager.getInstance().pay(paymentParam);
    }

    public void reportGameServer(String serverId, String serverName) {
        SdkManager.getInstance().trackSelectServer(serverId, serverName);
    }

    public void createGameRole(String serverId, String serverName, String roleId, String roleName, String profession) {
        // Profession is moved to the front for trackCreateRole.
        SdkManager.getInstance().trackCreateRole(profession, serverId, serverName, roleId, roleName);
    }

    public void roleLevelUpgrade(String serverId, String serverName, String roleId, String roleName, String level) {
        SdkManager.getInstance().trackLevelUp(serverId, serverName, roleId, roleName, level);
    }

    public void shareToFb(FbShareListener mFbShareListener) {
        SdkManager.getInstance().shareFb(mFbShareListener);
    }

    public void shareToFb(String shareLink, String pictureLink, FbShareListener mFbShareListener) {
        SdkManager.getInstance().shareFbContent(shareLink, pictureLink, mFbShareListener);
    }

    public void facebookFriendsInvite() {
        SdkManager.getInstance().inviteFriends();
    }

    public void onGameResourceLoading(String resName, String resVersion, long currentResSize, long totalResSize, float download_speed) {
        // Arguments go through in the same order; the caller in MainActivity supplies current size
        // before total size.
        SdkManager.getInstance().trackEventValue(resName, resVersion, currentResSize, totalResSize, download_speed);
    }

    public void onGameResourceLoadError(String msg) {
        // The message itself becomes the tracked event.
        SdkManager.getInstance().trackEvent(msg);
    }

    public void uploadImage(String path, ImageUploadListener imageUploadListener) {
        SdkManager.getInstance().uploadImage(path, imageUploadListener);
    }

    public void getFacebookFriendsInGame(FbFriendCallback callback) {
        // Friends already in the game come from getFriendsFromServer; invitable ones below come
        // from getInvitableFriends.
        SdkManager.getInstance().getFriendsFromServer(callback);
    }

    public void getFacebookFriendsInvitable(FbFriendCallback callback) {
        SdkManager.getInstance().getInvitableFriends(callback);
    }

    public void sendInvite(List<String> idList, FbInviteCallback inviteCallback) {
        // Joins the ids into one comma-separated string with no spaces: ["a","b","c"] gives
        // "a,b,c", one id gives just that id, and an empty list gives "".
        String idListString = "";
        for (int i = 0; i < idList.size(); i++) {
            idListString += idList.get(i);
            if (i < idList.size() - 1) {
                idListString += ",";
            }
        }
        SdkManager.getInstance().sendFbInvite(idListString, inviteCallback);
    }

    private static class InstanceHolder {
        private static final QuatetiaSDK instance = new QuatetiaSDK();
    }
}
