import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

public class LeaveReturnTest extends GameTest {
    static int hits(String path) {
        return Collections.frequency(server.requests, path);
    }

    @Test
    public void leavingPausesTheSdkAndComingBackRestartsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=ad"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> server.events.size() == 1 && hits("/ping") == 1);
        assertTrue(server.events.get(0), server.events.get(0).startsWith("{\"referrer\":\"utm_source=ad\",\"event\":\"install\""));
        assertEquals(1, shadowApp.getBoundServiceConnections().size());

        controller.pause().stop();
        waitFor(() -> server.events.size() == 2 && hits("/config") == 2);
        assertTrue(server.events.get(1).startsWith("{\"seconds\":"));
        assertEquals(0, shadowApp.getBoundServiceConnections().size());
        game.gameResLoadError("away");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> server.events.size() == 3);
        assertTrue(server.events.get(2).startsWith("{\"key\":\"away\""));
        assertEquals(1, hits("/ping"));

        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor(() -> hits("/ping") == 3);
        assertEquals(1, shadowApp.getBoundServiceConnections().size());
        assertEquals(3, server.events.size());
    }
}
