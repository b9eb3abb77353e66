import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.t.helper.RemoteConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class WalletTest extends GameTest {
    @BeforeClass
    public static void serveWalletConfig() {
        // the server's /ping answer stands for the wallet's apk
        server.setConfig("{\"isGooglePlayDisable\":1,\"walletPackageName\":\"com.example.wallet\","
                + "\"walletDownloadUrl\":\"http://127.0.0.1:18360/ping\"}");
    }

    @Test
    public void theWalletIsDownloadedInstalledAndFinishesThePayment() throws Exception {
        waitFor(() -> RemoteConfig.getConfig("walletPackageName") != null);
        controller.pause().stop();
        controller.restart().resume();
        login();
        game.doPay(PaymentTest.PAY);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Payments need the wallet app. Install it now?", shadowOf(install).getMessage().toString());
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(view.getData().getPath().endsWith(".apk"));
        // kept in the app's own folder, where other apps cannot swap it
        assertTrue(view.getData().getPath().startsWith(RuntimeEnvironment.getApplication().getExternalFilesDir(null).getPath()));
        assertEquals(0, count(5));

        IInAppBillingService.Stub billing = installBilling("com.example.wallet");
        billing.setPaid(true);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.wallet")));
        assertEquals(6, awaitMessage(5).getInt("result"));
    }
}
