/*
 * Stand-in for the attribution service behind CallbackService: logs the pay and register events.
 */
package com.elvoria.stub;

import android.util.Log;

import com.elvoria.router.service.CallbackService;

public class StubCallbackService implements CallbackService {
    @Override
    public void eventPay() {
        Log.i("StubAttribution", "eventPay");
    }

    @Override
    public void eventRegister() {
        Log.i("StubAttribution", "eventRegister");
    }
}
