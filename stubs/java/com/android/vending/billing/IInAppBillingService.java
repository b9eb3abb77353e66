package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the store's billing service interface (hand-written; no aidl tool here). Its Stub
 * answers unpaid unless a test's own call sets it paid; a plain run has no store to bind to.
 */
public interface IInAppBillingService extends IInterface {
    String RESPONSE_CODE = "RESPONSE_CODE";
    String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    /** Buys sku for packageName; the Bundle holds RESPONSE_CODE (0 = paid) and the purchase data. */
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        private boolean paid;
        private String lastPayload;

        public static IInAppBillingService asInterface(IBinder binder) {
            return binder instanceof IInAppBillingService ? (IInAppBillingService) binder : null;
        }

        /** Only a test's own call makes the store answer paid. */
        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public String getLastPayload() {
            return lastPayload;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            lastPayload = developerPayload;
            Bundle bundle = new Bundle();
            bundle.putInt(RESPONSE_CODE, paid ? 0 : 1);
            if (paid) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("packageName", packageName);
                data.put("productId", sku);
                data.put("developerPayload", developerPayload);
                bundle.putString(INAPP_PURCHASE_DATA, new JSONObject(data).toString());
            }
            return bundle;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
