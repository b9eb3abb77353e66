/*
 * Describes one purchase request built by the game: fixed product and role fields plus an account
 * set afterwards. PaymentManager reads the product id, account and ext from it when it builds the
 * purchase payload.
 */
package com.t.common;

public class PaymentParam {
    private final String serverId;
    private final String serverName;
    private final String roleId;
    private final String roleName;
    private final String productId;
    private final String productDesc;
    private final float price;
    private final String currency;
    private final String ext;
    /**
     * The only non-final field, null until setAccount. A null account is left out of the purchase
     * payload, because JSONObject.put with a null value removes the key.
     */
    private String account;

    public PaymentParam(String serverId, String serverName, String roleId, String roleName, String productId,
                        String productDesc, float price, String currency, String ext) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
        this.productId = productId;
        this.productDesc = productDesc;
        this.price = price;
        this.currency = currency;
        this.ext = ext;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public String getProductId() {
        return productId;
    }

    public String getExt() {
        return ext;
    }
}
