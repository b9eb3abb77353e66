package com.t.net;

import com.t.common.SdkConfig;

/**
 * Posts the player's Facebook token and game role to the server, which answers with the roles of
 * the other players.
 */
public class FriendsRequest extends HttpTask {
    private FriendsRequest() {
        super(SdkConfig.getBaseUrl() + "/friends");
    }

    public static FriendsRequest create(String fbToken, String uid, String serverId, String serverName, String roleId,
                                        String roleName, String profession, String level) {
        FriendsRequest req = new FriendsRequest();
        req.addParam("fbToken", fbToken).addParam("uid", uid).addParam("serverId", serverId)
                .addParam("serverName", serverName).addParam("roleId", roleId).addParam("roleName", roleName)
                .addParam("profession", profession).addParam("level", level);
        return req;
    }
}
