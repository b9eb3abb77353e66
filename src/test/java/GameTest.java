import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.vending.billing.IInAppBillingService;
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
import org.robolectric.RuntimeEnvironment;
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

    /** Runs in the new Application before the game's activity is launched. */
    protected void beforeLaunch() {
    }

    @Before
    public void launch() {
        beforeLaunch();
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

    /** The JSON texts the game has received. */
    protected static List<String> messages() {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith("Root.onSdkMessage: ")) {
                messages.add(item.msg.substring("Root.onSdkMessage: ".length()));
            }
        }
        return messages;
    }

    /** Waits for a message of msgtype and returns the latest one. */
    protected JSONObject awaitMessage(final int msgtype) throws Exception {
        waitFor(() -> count(msgtype) > 0);
        JSONObject last = null;
        for (String message : messages()) {
            if (new JSONObject(message).getInt("msgtype") == msgtype) {
                last = new JSONObject(message);
            }
        }
        return last;
    }

    protected static int count(int msgtype) throws Exception {
        int n = 0;
        for (String message : messages()) {
            if (new JSONObject(message).getInt("msgtype") == msgtype) {
                n++;
            }
        }
        return n;
    }

    /** Makes the billing service stand-in of packageName reachable, as an installed store would be. */
    protected static IInAppBillingService.Stub installBilling(String packageName) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(packageName);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = packageName;
        info.serviceInfo.name = packageName + ".BillingService";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
        IInAppBillingService.Stub billing = new IInAppBillingService.Stub();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(packageName, info.serviceInfo.name), billing);
        return billing;
    }

    /** The game opens the login view and taps its guest-login button. */
    protected Dialog tapGuestLogin() {
        game.doLogin();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loginView = ShadowDialog.getLatestDialog();
        assertTrue(loginView.isShowing());
        ((ViewGroup) loginView.findViewById(android.R.id.content)).getChildAt(0).performClick();
        return loginView;
    }

    /** The game starts and logs in as the guest. */
    protected JSONObject login() throws Exception {
        game.startGame();
        tapGuestLogin();
        return awaitMessage(3);
    }
}
