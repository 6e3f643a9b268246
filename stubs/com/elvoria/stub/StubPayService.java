/*
 * Stand-in for the billing service behind PayService. No purchase can be made here: every payment
 * answers unpaid, reporting start, failure and finish to the listener it is given.
 */
package com.elvoria.stub;

import android.util.Log;

import com.elvoria.router.service.PayService;

public class StubPayService implements PayService {
    @Override
    public void pay(String productId, int count, PayListener listener) {
        listener.onPayStart();
        Log.i("StubBilling", "pay " + count + " x " + productId + ": unpaid");
        listener.onPayFailure();
        listener.onPayFinish();
    }
}
