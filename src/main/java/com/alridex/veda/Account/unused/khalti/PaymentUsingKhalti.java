/*
 * The constructor fixes the merchant key and the reference number from the server.
 * onPaymentInitializeSuccessOnVedaServer reads the typed amount, maps payType to a checkout
 * preference and shows the checkout. A completed checkout reaches the fee screen through
 * onKhaltiPaymentSuccess with the response and the amount text. An error only shows a warning
 * toast, and the fee screen is not told.
 */
package com.alridex.veda.Account.unused.khalti;

import android.app.Activity;
import android.widget.EditText;

import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Utilities.Utilities;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import khalti.KhaltiCheckOut;

/**
 * Starts a Khalti checkout for a payment that the school server gave referenceNumber.
 */
public class PaymentUsingKhalti {

    private final Activity activity;
    private final PaymentFeeFromSdkCallback callback;
    private final String merchantKey;
    private final String referenceNumber;

    public PaymentUsingKhalti(Activity activity, PaymentFeeFromSdkCallback callback, String merchantKey,
                              String referenceNumber) {
        this.activity = activity;
        this.callback = callback;
        this.merchantKey = merchantKey;
        this.referenceNumber = referenceNumber;
    }

    /**
     * payType is the option chosen on the fee screen; the typed amount, in rupees, is sent in paisa.
     */
    public void onPaymentInitializeSuccessOnVedaServer(String payType, EditText amountInput, HashMap<String, Object> extras) {
        String amount = amountInput.getText().toString();
        // Example: "150.5" becomes 15050 paisa. Text that is not a number makes parseDouble throw
        // NumberFormatException, so the input must already hold a number.
        long amountInPaisa = (long) (Double.parseDouble(amount) * 100);
        new KhaltiCheckOut(activity, merchantKey, referenceNumber, "School fee", amountInPaisa, preference(payType),
                extras, new KhaltiCheckOut.OnCheckOutListener() {
            @Override
            public void onSuccess(Map<String, Object> data) {
                // The amount handed back is the typed rupee text, not the paisa value sent to the
                // checkout.
                callback.onKhaltiPaymentSuccess(new JSONObject(data), amount);
            }

            @Override
            public void onError(String action, Map<String, String> errorMap) {
                Utilities.CustomToast.show(errorMap.get("message"), Utilities.CustomToast.WARNING);
            }
        }).show();
    }

    private static KhaltiCheckOut.PaymentPreference preference(String payType) {
        switch (payType) {
            case "M-Banking":
                return KhaltiCheckOut.PaymentPreference.MOBILE_BANKING;
            case "E-Banking":
                return KhaltiCheckOut.PaymentPreference.E_BANKING;
            case "CIPS":
                return KhaltiCheckOut.PaymentPreference.CONNECT_IPS;
            case "SCT":
                return KhaltiCheckOut.PaymentPreference.SCT;
            default:
                // Any other payType, including an unknown one, falls to the Khalti wallet.
                return KhaltiCheckOut.PaymentPreference.KHALTI;
        }
    }
}
