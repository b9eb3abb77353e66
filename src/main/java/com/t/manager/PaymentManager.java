/*
 * Drives in-app purchases over an AIDL billing service bound in the wallet's package. pay first
 * asks WalletManager for the wallet. When the service is connected, purchase calls getBuyIntent
 * with a payload made of the last reported role plus account and ext. Otherwise the request is
 * parked in pending, and onServiceConnected replays it after binding. Outcomes go to the single
 * PaymentListener, which pay uses at once, so it must be set first.
 */
package com.t.manager;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.sdk.wallet.WalletManager;
import com.t.common.ActivityHolder;
import com.t.common.PaymentParam;
import com.t.listener.PaymentListener;
import com.t.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Buys products through the billing service of the store, or of the wallet app when the SDK config
 * enables it. The purchase's payload carries the account, the game role and the game's ext.
 */
public class PaymentManager {
    private static final PaymentManager instance = new PaymentManager();
    private PaymentListener listener;
    /**
     * Non-null only while connected: null until onServiceConnected, and again after a disconnect
     * or stop.
     */
    private IInAppBillingService service;
    private ServiceConnection connection;
    private boolean walletEnabled;
    /**
     * Holds at most one parked purchase; a newer one overwrites an older one still waiting.
     */
    private PaymentParam pending;
    /**
     * Starts empty, so a purchase before any updateRole carries only account and ext.
     */
    private JSONObject role = new JSONObject();

    public static PaymentManager getInstance() {
        return instance;
    }

    public void setListener(PaymentListener listener) {
        this.listener = listener;
    }

    /** Binds the billing service of the wallet's package. */
    public void start() {
        // A non-null connection means a bind is in place or in progress, so repeated starts never
        // bind twice.
        if (connection != null) {
            return;
        }
        Context context = ActivityHolder.getContext();
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage(WalletManager.getInstance(context).getWalletPackageName());
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IInAppBillingService.Stub.asInterface(binder);
                // pending is cleared before the replay, so a parked request is bought only once
                // per connection.
                if (service != null && pending != null) {
                    PaymentParam param = pending;
                    pending = null;
                    purchase(param);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
            }
        };
        // When the bind is refused the connection is dropped, so the next start tries again.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
        }
    }

    public void stop() {
        if (connection != null) {
            ActivityHolder.getContext().unbindService(connection);
            connection = null;
        }
        service = null;
    }

    public void onWalletEnabled() {
        switchWallet(true);
    }

    public void onWalletDisabled() {
        switchWallet(false);
    }

    private void switchWallet(boolean enabled) {
        // Rebinds only on an actual change; calling onWalletEnabled twice in a row rebinds once.
        if (walletEnabled != enabled) {
            walletEnabled = enabled;
            stop();
            start();
        }
    }

    public void updateRole(String uid, String profession, String serverId, String serverName, String roleId,
                           String roleName, int level) {
        try {
            role = new JSONObject().put("uid", uid).put("profession", profession).put("serverId", serverId)
                    .put("serverName", serverName).put("roleId", roleId).put("roleName", roleName).put("level", level);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void pay(final PaymentParam param) {
        listener.paymentStart(param.getProductId());
        final WalletManager wallet = WalletManager.getInstance(ActivityHolder.getContext());
        boolean installed = wallet.requestWallet(new WalletManager.WalletInstallListener() {
            @Override
            public void onWalletInstalled() {
                // Once the wallet is installed, the purchase is parked and the service rebound, so
                // the purchase runs as soon as the new binding connects.
                pending = param;
                stop();
                start();
            }
        });
        // A true result means the wallet is already there, so the purchase goes ahead. If it is
        // not there and the wallet is disabled, setup failure is reported. If it is enabled but
        // not yet installed, the install listener carries on later.
        if (installed) {
            purchase(param);
        } else if (!wallet.isWalletEnabled()) {
            listener.setupHelperFailed();
        }
    }

    private void purchase(PaymentParam param) {
        if (service == null) {
            // bound but not connected yet: the connection buys it
            pending = param;
            start();
            return;
        }
        try {
            // Copies role through its text so the per-purchase account and ext keys never end up
            // in the shared role object.
            JSONObject payload = new JSONObject(role.toString()).put("account", param.getAccount())
                    .put("ext", param.getExt());
            // Billing API version 3 and item type inapp; the JSON payload goes as the developer
            // payload.
            Bundle result = service.getBuyIntent(3, ActivityHolder.getContext().getPackageName(), param.getProductId(),
                    "inapp", payload.toString());
            // -1 marks a missing code; any code but 0 is reported as failure with the number in
            // the text, for example "purchase failed, response code 7".
            int code = result.getInt(IInAppBillingService.RESPONSE_CODE, -1);
            if (code != 0) {
                listener.paymentFailed("purchase failed, response code " + code);
            } else if (walletEnabled) {
                listener.otherPaymentFinish();
            } else {
                listener.paymentSuccess(param.getProductId());
            }
        } catch (Exception e) {
            // A remote or JSON exception is logged and reported to the listener as a failure with
            // its text.
            Logger.log("purchase: " + e);
            listener.paymentFailed(e.toString());
        }
    }
}
