/*
 * setUpRequiredData builds an ImePayCheckout around a listener and starts it at once. When the
 * checkout succeeds, a new AccountJsonV2 posts the SDK's response map under the gateway name "IME
 * Pay". The server's answer alone decides whether the fee screen gets onImePayPaymentSuccess, or
 * onImePayPaymentError with the server's message. A checkout error goes straight to
 * onImePayPaymentError.
 */
package com.alridex.veda.Account.unused.imepay;

import android.app.Activity;

import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;

import org.json.JSONObject;

import java.util.Map;

import imepay.ImePayCheckout;

/**
 * Starts an IME Pay checkout. IME Pay gives the fee screen no response to post, so a completed
 * payment is reported to the school server here before the fee screen hears of it.
 */
public class PaymentUsingImePay {

    private final Activity activity;
    private final PaymentFeeFromSdkCallback callback;

    public PaymentUsingImePay(Activity activity, PaymentFeeFromSdkCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * amount is in rupees, as typed.
     */
    public void setUpRequiredData(String merchantCode, String merchantName, String amount, String referenceNumber,
                                  String module, String username, String password, String canTakePayment) {
        // The checkout takes module, username and password before amount and referenceNumber,
        // unlike the order of this method's parameters.
        new ImePayCheckout(activity, merchantCode, merchantName, module, username, password, amount, referenceNumber,
                new ImePayCheckout.Listener() {
            @Override
            public void onSuccess(Map<String, String> response) {
                // The IME Pay setup carries no due, so no balance is reported.
                new AccountJsonV2(activity).postSuccessfulPayment(new JSONObject(response), "IME Pay", amount,
                        canTakePayment, null, (success, data, message) -> {
                    if (success) {
                        callback.onImePayPaymentSuccess();
                    } else {
                        callback.onImePayPaymentError(message);
                    }
                });
            }

            @Override
            public void onError(String message) {
                callback.onImePayPaymentError(message);
            }
        }).start();
    }
}
