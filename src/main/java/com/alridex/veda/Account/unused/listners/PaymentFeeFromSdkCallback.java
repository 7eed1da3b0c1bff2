/*
 * A Khalti success brings the gateway response and the typed amount; an IME Pay success brings
 * nothing, because that payment has already been posted.
 */
package com.alridex.veda.Account.unused.listners;

import org.json.JSONObject;

/**
 * How a payment gateway's SDK reports back to the fee screen.
 */
public interface PaymentFeeFromSdkCallback {

    void onKhaltiPaymentSuccess(JSONObject khaltiResponse, String amountPaidByKhalti);

    void onImePayPaymentSuccess();

    void onImePayPaymentError(String msg);
}
