import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RoleReportTest extends GameTest {
    static final String ROLE = ",\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r7\",\"roleName\":\"Ann\","
            + "\"profession\":\"mage\",\"roleLevel\":\"12\"}";

    @Test
    public void roleReportsReachAppsFlyerAndTheServer() throws Exception {
        for (int type : new int[]{2, 3, 13, 99}) {
            game.dataReport("{\"dataType\":" + type + ROLE);
        }
        List<String> appsFlyer = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            appsFlyer.add(item.msg);
        }
        assertEquals("[createRole {af_param_1=mage, af_param_2=s1, af_param_3=One, af_param_4=r7}, "
                + "roleLevelUpgrade {af_param_1=s1, af_param_2=One, af_param_3=r7, af_param_4=Ann, af_param_5=12}, "
                + "selectServer {af_param_1=s1, af_param_2=One}]", appsFlyer.toString());
        waitFor(() -> server.events.size() == 2);
        List<String> events = new ArrayList<String>(server.events);
        Collections.sort(events); // two posts, in either order
        assertTrue(events.get(0), events.get(0).matches("\\{\"profession\":\"mage\",\"serverId\":\"s1\","
                + "\"serverName\":\"One\",\"roleId\":\"r7\",\"roleName\":\"Ann\",.*\"event\":\"role\".*"));
        assertTrue(events.get(1), events.get(1).matches("\\{\"serverId\":\"s1\",\"serverName\":\"One\",.*\"event\":\"server\".*"));
    }
}
