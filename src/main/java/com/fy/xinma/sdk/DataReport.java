/*
 * Dispatches a report JSON object by its integer dataType to one QuatetiaSDK tracking call,
 * reading the named fields out of the object as arguments. Each handler pulls strings with
 * getString and passes them straight through. A dataType matching no ReportType constant is
 * silently ignored.
 */
package com.fy.xinma.sdk;

import com.alibaba.fastjson.JSONObject;
import com.quatetia.sdk.QuatetiaSDK;

class DataReport {

    public static void report(JSONObject jsonObject) {
        // fastjson's getIntValue yields 0 when dataType is absent, so a report without the key is
        // handled as type 0.
        int type = jsonObject.getIntValue("dataType");

        if (type == ReportType.CREATEROLE) {
            createGameRole(jsonObject);
        } else if (type == ReportType.LEVELUP) {
            roleLevelUpgrade(jsonObject);
        } else if (type == ReportType.LOGIN) {
            roleLogin(jsonObject);
        } else if (type == ReportType.SELECTSERVER) {
            reportGameServer(jsonObject);
        }
    }

    private static void createGameRole(JSONObject jsonObject) {
        String serverId = jsonObject.getString("serverId");
        String serverName = jsonObject.getString("serverName");
        String roleId = jsonObject.getString("roleId");
        String roleName = jsonObject.getString("roleName");
        String profession = jsonObject.getString("profession");

        // Profession goes last here, while the login report passes it first.
        QuatetiaSDK.getInstance().createGameRole(serverId, serverName, roleId, roleName, profession);
    }

    private static void roleLevelUpgrade(JSONObject jsonObject) {
        String serverId = jsonObject.getString("serverId");
        String serverName = jsonObject.getString("serverName");
        String roleId = jsonObject.getString("roleId");
        String roleName = jsonObject.getString("roleName");
        // Level stays a string for level-up reports, unlike the login path below.
        String level = jsonObject.getString("roleLevel");

        QuatetiaSDK.getInstance().roleLevelUpgrade(serverId, serverName, roleId, roleName, level);
    }

    private static void roleLogin(JSONObject jsonObject) {
        String profession = jsonObject.getString("profession");
        String serverId = jsonObject.getString("serverId");
        String serverName = jsonObject.getString("serverName");
        String roleId = jsonObject.getString("roleId");
        String roleName = jsonObject.getString("roleName");
        // Integer.parseInt throws NumberFormatException when roleLevel is missing or not a whole
        // number, so a bad login report stops before reaching the SDK.
        int level = Integer.parseInt(jsonObject.getString("roleLevel"));

        QuatetiaSDK.getInstance().roleReport(profession, serverId, serverName, roleId, roleName, level);
    }

    private static  void  reportGameServer(JSONObject jsonObject)
    {
        String serverId = jsonObject.getString("serverId");
        String serverName = jsonObject.getString("serverName");
        QuatetiaSDK.getInstance().reportGameServer(serverId,serverName);
    }

}
