import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginFailTest extends GameTest {
    @Test
    public void aFailedLoginShowsAToastAndSendsNothing() throws Exception {
        server.stop();
        game.startGame();
        Dialog loginView = tapGuestLogin();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("network error", ShadowToast.getTextOfLatestToast());
        assertTrue(loginView.isShowing());
        assertEquals(0, messages().size());
        assertFalse(game.isLogined());
    }
}
