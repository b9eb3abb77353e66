import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.fy.xinma.sdk.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches the game as Android's launcher does, with the SDK server stand-in on the port that the
 * string resource vsgm_tony_base_url names, and reads what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected static SdkServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity game;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.start(18360, "{}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
    }

    /** Runs the main looper until the condition holds, waiting for background work (HTTP). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    /** The JSON messages the game has received. */
    protected static List<JSONObject> unityMessages() throws Exception {
        List<JSONObject> messages = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("Root.onSdkMessage: ")) {
                messages.add(new JSONObject(item.msg.substring("Root.onSdkMessage: ".length())));
            }
        }
        return messages;
    }

    /** Waits for the game's next message of msgtype. */
    protected JSONObject awaitMessage(final int msgtype) throws Exception {
        final int seen = count(msgtype);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return count(msgtype) > seen;
            }
        });
        JSONObject last = null;
        for (JSONObject message : unityMessages()) {
            if (message.getInt("msgtype") == msgtype) {
                last = message;
            }
        }
        return last;
    }

    protected static int count(int msgtype) throws Exception {
        int n = 0;
        for (JSONObject message : unityMessages()) {
            if (message.getInt("msgtype") == msgtype) {
                n++;
            }
        }
        return n;
    }

    /** The game logs in as the guest through the login view. */
    protected JSONObject login() throws Exception {
        game.startGame();
        game.doLogin();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loginView = ShadowDialog.getLatestDialog();
        assertTrue(loginView.isShowing());
        ((ViewGroup) loginView.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return awaitMessage(3);
    }
}
