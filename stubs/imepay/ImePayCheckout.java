/*
 * Stand-in for the IME Pay checkout SDK, a billing service that no registry here serves. It has only
 * what PaymentUsingImePay calls and takes no payment: every checkout answers unpaid, as an error to
 * the listener. Only a test's own call to answerPaid(true) makes it answer paid, with a response
 * built from the request.
 */
package imepay;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ImePayCheckout {

    public interface Listener {
        void onSuccess(Map<String, String> response);

        void onError(String message);
    }

    private static boolean paid;

    private final String merchantCode;
    private final String amount;
    private final String referenceId;
    private final Listener listener;

    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public ImePayCheckout(Context context, String merchantCode, String merchantName, String module, String username,
                          String password, String amount, String referenceId, Listener listener) {
        this.merchantCode = merchantCode;
        this.amount = amount;
        this.referenceId = referenceId;
        this.listener = listener;
    }

    public void start() {
        if (paid) {
            Map<String, String> response = new HashMap<>();
            response.put("reference_id", referenceId);
            response.put("amount", amount);
            response.put("merchant_code", merchantCode);
            listener.onSuccess(response);
        } else {
            listener.onError("IME Pay payment was not completed");
        }
    }
}
