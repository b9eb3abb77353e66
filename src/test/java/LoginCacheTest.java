import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginCacheTest extends GameTest {
    @Test
    public void aLoginBeforeStartGameIsHandedOverByTheNextDoLogin() throws Exception {
        game.doLogin();
        shadowOf(Looper.getMainLooper()).idle();
        final Dialog loginView = ShadowDialog.getLatestDialog();
        ((ViewGroup) loginView.findViewById(android.R.id.content)).getChildAt(0).performClick();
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
