import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PaymentTest extends GameTest {
    static final String PAY = "{\"serverId\":\"s1\",\"serverName\":\"One\",\"roleId\":\"r7\",\"roleName\":\"Ann\","
            + "\"productId\":\"gems_60\",\"productDesc\":\"60 gems\",\"price\":0.99,\"currency\":\"USD\",\"ext\":\"order-1\"}";

    @Test
    public void withoutAStoreThePaymentFails() throws Exception {
        login();
        game.doPay(PAY);
        awaitMessage(5);
        assertTrue(messages().contains("{\"msgtype\":5,\"result\":-1,\"msg\":\"not install googleplay!\"}"));
    }
}
