import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginCacheTest extends GameTest {
    @Test
    public void aLoginBeforeStartGameIsHandedOverByTheNextDoLogin() throws Exception {
        final Dialog loginView = tapGuestLogin();
        waitFor(() -> !loginView.isShowing());
        assertEquals(0, count(3));

        game.startGame();
        game.doLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10001", new org.json.JSONObject(messages().get(0)).getString("userid"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(loginView.isShowing());
    }
}
