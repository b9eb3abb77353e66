/*
 * Turns SDK events into flat JSON objects and delivers each as one string to Unity's Root object,
 * method onSdkMessage. Each public sender lists alternating keys and values, always starting with
 * msgtype and result, and sendPairs encodes them by boxed type. Null strings become "" via
 * toDefaultString before encoding, so the receiver sees empty text rather than missing keys.
 */
package com.fy.xinma.sdk;

import com.t.common.SdkUser;
import com.unity3d.player.UnityPlayer;

import org.json.JSONStringer;

class UnityMsgSender {

    public static void sendLoginSucc(SdkUser user) {
        // user must not be null. Numeric getters are boxed as whatever type they return; a type
        // sendPairs doesn't recognize is sent as "<typeerror>".
        sendPairs(new Object[]{
                "msgtype", MsgType.LOGIN
                , "result", ResultType.OK
                , "userid", toDefaultString(user.getUserid())
                , "coinFunds", user.getCoinFunds()
                , "email", toDefaultString(user.getEmail())
                , "nick", toDefaultString(user.getFbNickName())
                , "fbuserid", toDefaultString(user.getFbUserId())
                , "gold", user.getGold()
                , "level", user.getLevel()
                , "loginType", user.getLoginType()
                , "power", user.getPower()
                , "profession", toDefaultString(user.getProfession())
                , "roleId", toDefaultString(user.getRoleId())
                , "roleName", toDefaultString(user.getRoleName())
                , "serverId", toDefaultString(user.getServerId())
                , "serverName", toDefaultString(user.getServerName())
                , "status", user.getStatus()
                , "token", toDefaultString(user.getToken())
                , "type", user.getType()});
    }

    public static void sendLogout() {
        sendPairs(new Object[]{
                "msgtype", MsgType.LOGOUT
                , "result", ResultType.OK});
    }

    public static void sendPaySucc(String productId) {
        sendPairs(new Object[]{
                "msgtype", MsgType.PAY
                , "result", ResultType.OK
                , "productId", toDefaultString(productId)
        });
    }

    /**
     * Failures carry ResultType.COMMFAIL and the reason under msg.
     */
    public static void sendPayFail(String result) {
        sendPairs(new Object[]{
                "msgtype", MsgType.PAY
                , "result", ResultType.COMMFAIL
                , "msg", toDefaultString(result)
        });
    }

    /**
     * Uses ResultType.PAYEND and carries no product id.
     */
    public static void sendPayFinish() {
        sendPairs(new Object[]{
                "msgtype", MsgType.PAY
                , "result", ResultType.PAYEND
        });
    }

    public static void sendShare(int result, String data) {
        sendPairs(new Object[]{
                "msgtype", MsgType.SHAREMSG
                , "result", result
                , "data", toDefaultString(data)
        });
    }

    /**
     * friends is embedded as a plain string value, not as a nested array.
     */
    public static void sendFaceBookFriends(int result, String friends) {
        sendPairs(new Object[]{
                "msgtype", MsgType.FACEBOOKFRIENDS
                , "result", result
                , "friends", toDefaultString(friends)
        });
    }

    public static void sendFaceBookInvitableFriends(int result, String friends) {
        sendPairs(new Object[]{
                "msgtype", MsgType.FACEBOOKINVITABLEFRIENDS
                , "result", result
                , "friends", toDefaultString(friends)
        });
    }

    public static void sendFaceBookInvite(int result) {
        sendPairs(new Object[]{
                "msgtype", MsgType.FACEBOOKINVITE
                , "result", result
        });
    }


    public static void sendImageUpLoad(int result, String url, String msg) {
        sendPairs(new Object[]{
                "msgtype", MsgType.IMAGEUPLOAD
                , "result", result
                , "url", toDefaultString(url)
                , "msg", toDefaultString(msg)
        });
    }

    /**
     * Expects [key0, val0, key1, val1, ...]; the pair count is length / 2, so an odd trailing key
     * is dropped, e.g. 5 elements give 2 pairs.
     */
    private static void sendPairs(Object[] kvs) {
        try {
            JSONStringer json = new JSONStringer();
            json.object();
            for (int i = 0; i < kvs.length / 2; i++) {
                // A non-String key throws ClassCastException, which the outer catch turns into a
                // dropped message.
                String key = (String) kvs[i * 2 + 0];
                Object val = kvs[i * 2 + 1];
                // Each recognized box is unwrapped into the matching JSONStringer value overload.
                if (val instanceof Integer) {
                    json.key(key).value(((Integer) val).intValue());
                } else if (val instanceof Double) {
                    json.key(key).value(((Double) val).doubleValue());
                } else if (val instanceof Float) {
                    json.key(key).value(((Float) val).floatValue());
                } else if (val instanceof Long) {
                    json.key(key).value(((Long) val).longValue());
                } else if (val instanceof Boolean) {
                    json.key(key).value(((Boolean) val).booleanValue());
                } else if (val instanceof String) {
                    json.key(key).value((String) val);
                } else {
                    // null and unrecognized types fall here, since instanceof is false for null,
                    // and are written as the text "<typeerror>".
                    json.key(key).value("<typeerror>");
                }
            }
            json.endObject();
            send(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Helpers
    private static String toDefaultString(String str) {
        return str == null ? "" : str;
    }

    private static void send(String msg) {
        // Unity dispatches this to the method onSdkMessage on the GameObject named Root.
        UnityPlayer.UnitySendMessage("Root", "onSdkMessage", msg);
    }
}
