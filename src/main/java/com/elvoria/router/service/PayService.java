/*
 * Billing: buys a quantity of a product and reports the payment's events to the listener.
 */
package com.elvoria.router.service;

public interface PayService {
    void pay(String productId, int count, PayListener listener);

    interface PayListener {
        void onPayStart();

        void onPayFinish();

        void onPaySuccess();

        void onPayFailure();
    }
}
