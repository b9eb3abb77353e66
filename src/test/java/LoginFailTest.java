import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginFailTest extends GameTest {
    @Test
    public void aFailedLoginShowsAToastAndSendsNothing() throws Exception {
        server.stop();
        game.startGame();
        game.doLogin();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loginView = ShadowDialog.getLatestDialog();
        ((ViewGroup) loginView.findViewById(android.R.id.content)).getChildAt(0).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
        assertTrue(loginView.isShowing());
        assertEquals(0, messages().size());
        assertFalse(game.isLogined());
    }
}
