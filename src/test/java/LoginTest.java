import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.t.common.SdkUser;
import com.t.manager.AccountManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends GameTest {
    @Test
    public void guestLoginReachesTheGameAndLogoutEndsIt() throws Exception {
        JSONObject login = login();
        assertEquals(0, login.getInt("result"));
        assertEquals("10001", login.getString("userid"));
        assertEquals(32, login.getString("token").length());
        assertEquals(1, login.getInt("loginType"));
        assertTrue(game.isLogined());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        game.dataReport("{\"dataType\":1" + RoleReportTest.ROLE);
        shadowOf(Looper.getMainLooper()).idle();
        SdkUser user = AccountManager.getInstance().getUser();
        assertEquals("r7 Ann s1 One mage 12", user.getRoleId() + " " + user.getRoleName() + " " + user.getServerId()
                + " " + user.getServerName() + " " + user.getProfession() + " " + user.getLevel());

        game.doLogout();
        assertEquals(0, awaitMessage(4).getInt("result"));
        assertFalse(game.isLogined());
        assertEquals(null, AccountManager.getInstance().getUser());
        assertEquals(1, com.t.common.SdkConfig.state);

        game.doLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
