/*
 * Data holder for a player that round-trips through JSON. parse builds one from the server's user
 * object or from cached text. toCacheJson writes back the same seventeen keys, so a stored user
 * reads back with the same values. Account fields are set only by parse. The role fields also have
 * setters, so the game can update its role after login.
 */
package com.t.common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in player: the account from the SDK server and the game role reported for it.
 */
public class SdkUser {
    private String userid;
    private String token;
    private int loginType;
    private int type;
    private int status;
    private double coinFunds;
    private long gold;
    private long power;
    private int level;
    private String email;
    private String fbNickName;
    private String fbUserId;
    private String profession;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    /** Reads a user from the server's user object or from toCacheJson's text. */
    public static SdkUser parse(String json) throws JSONException {
        // Throws JSONException only when the text is not a JSON object; every field below uses the
        // opt readers, so missing keys give defaults instead of errors.
        JSONObject obj = new JSONObject(json);
        SdkUser user = new SdkUser();
        // optString without a fallback gives an empty string for a missing key, so userid and
        // token are never null after parse, unlike the fields read with a null fallback below.
        user.userid = obj.optString("userid");
        user.token = obj.optString("token");
        user.loginType = obj.optInt("loginType");
        user.type = obj.optInt("type");
        user.status = obj.optInt("status");
        // Numeric fields default to 0 when absent or not numeric; opt readers also coerce numeric
        // strings, so gold sent as "12" still reads 12.
        user.coinFunds = obj.optDouble("coinFunds", 0);
        user.gold = obj.optLong("gold");
        user.power = obj.optLong("power");
        user.level = obj.optInt("level");
        // The null fallback keeps an absent optional field null rather than empty, so callers can
        // tell "not given" from an empty value.
        user.email = obj.optString("email", null);
        user.fbNickName = obj.optString("fbNickName", null);
        user.fbUserId = obj.optString("fbUserId", null);
        user.profession = obj.optString("profession", null);
        user.roleId = obj.optString("roleId", null);
        user.roleName = obj.optString("roleName", null);
        user.serverId = obj.optString("serverId", null);
        user.serverName = obj.optString("serverName", null);
        return user;
    }

    public String toCacheJson() {
        try {
            // put drops null string fields, and parse restores them through its null fallbacks. A
            // NaN or infinite coinFunds makes put throw, which is the JSONException path.
            return new JSONObject().put("userid", userid).put("token", token).put("loginType", loginType)
                    .put("type", type).put("status", status).put("coinFunds", coinFunds).put("gold", gold)
                    .put("power", power).put("level", level).put("email", email).put("fbNickName", fbNickName)
                    .put("fbUserId", fbUserId).put("profession", profession).put("roleId", roleId)
                    .put("roleName", roleName).put("serverId", serverId).put("serverName", serverName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public double getCoinFunds() {
        return coinFunds;
    }

    public long getGold() {
        return gold;
    }

    public long getPower() {
        return power;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getEmail() {
        return email;
    }

    public String getFbNickName() {
        return fbNickName;
    }

    public String getFbUserId() {
        return fbUserId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
