/*
 * Callback through which PaymentManager reports a purchase's start, failure, success,
 * wallet-routed completion or a missing billing setup.
 */
package com.t.listener;

public interface PaymentListener {
    void setupHelperFailed();

    void paymentStart(String productId);

    void paymentFailed(String result);

    void paymentSuccess(String productId);

    void otherPaymentFinish();
}
