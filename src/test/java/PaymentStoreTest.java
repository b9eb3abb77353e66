import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONObject;
import org.junit.Test;

public class PaymentStoreTest extends GameTest {
    IInAppBillingService.Stub billing;

    @Override
    protected void beforeLaunch() {
        billing = installBilling("com.android.vending");
    }

    @Test
    public void theStoreAnswersUnpaidThenPaid() throws Exception {
        login();
        game.dataReport("{\"dataType\":1" + RoleReportTest.ROLE);
        game.doPay(PaymentTest.PAY);
        awaitMessage(5);
        assertTrue(messages().contains("{\"msgtype\":5,\"result\":-1,\"msg\":\"purchase failed, response code 1\"}"));

        billing.setPaid(true);
        game.doPay(PaymentTest.PAY);
        assertEquals("{\"msgtype\":5,\"result\":0,\"productId\":\"gems_60\"}", messages().get(messages().size() - 1));
        JSONObject payload = new JSONObject(billing.getLastPayload());
        assertEquals("10001 r7 Ann s1 mage 12 order-1", payload.getString("account") + " " + payload.getString("roleId")
                + " " + payload.getString("roleName") + " " + payload.getString("serverId") + " "
                + payload.getString("profession") + " " + payload.getInt("level") + " " + payload.getString("ext"));
    }
}
