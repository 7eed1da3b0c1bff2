/*
 * Stand-in for the Khalti checkout SDK, a billing service that no registry here serves. It has only
 * what PaymentUsingKhalti calls and takes no payment: every checkout answers unpaid, as an error to
 * the listener. Only a test's own call to answerPaid(true) makes it answer paid, with a response
 * built from the request.
 */
package khalti;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class KhaltiCheckOut {

    public enum PaymentPreference { KHALTI, MOBILE_BANKING, E_BANKING, CONNECT_IPS, SCT }

    public interface OnCheckOutListener {
        void onSuccess(Map<String, Object> data);

        void onError(String action, Map<String, String> errorMap);
    }

    private static boolean paid;

    private final String productId;
    private final long amountInPaisa;
    private final PaymentPreference preference;
    private final OnCheckOutListener listener;

    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public KhaltiCheckOut(Context context, String publicKey, String productId, String productName, long amountInPaisa,
                          PaymentPreference preference, Map<String, Object> additionalData,
                          OnCheckOutListener listener) {
        this.productId = productId;
        this.amountInPaisa = amountInPaisa;
        this.preference = preference;
        this.listener = listener;
    }

    /**
     * This answers the listener at once from a static flag and shows no screen, unlike the Khalti
     * SDK, whose show() opens its checkout for the user.
     */
    public void show() {
        if (paid) {
            Map<String, Object> data = new HashMap<>();
            data.put("product_identity", productId);
            data.put("amount", amountInPaisa);
            data.put("payment_preference", preference.name());
            listener.onSuccess(data);
        } else {
            Map<String, String> error = new HashMap<>();
            error.put("message", "Khalti payment was not completed");
            listener.onError("payment", error);
        }
    }
}
