/*
 * Attribution: receives the pay and register events.
 */
package com.elvoria.router.service;

public interface CallbackService {
    void eventPay();

    void eventRegister();
}
