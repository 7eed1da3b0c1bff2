/*
 * Every public call builds a JSON body when one is needed and hands request a reader that pulls
 * its typed result from the answer. request performs the HTTP exchange on a new thread and posts
 * exactly one callback. A call counts as successful only when the status is below 400, the
 * answer's "success" is true and the reader did not throw. Calls are independent, so two requests
 * may answer in either order.
 */
package com.alridex.veda.Account.unused.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.alridex.veda.model.AccountModelV2;
import com.alridex.veda.model.NoBillingModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/**
 * Talks to the school server whose address is the setting "server_url". Each request runs on a
 * background thread and its answer reaches the callback on the main thread. The server answers
 * JSON with "success" and, on refusal, "message".
 */
public class AccountJsonV2 {

    /**
     * On failure data is null and message explains why; on success message is the server's
     * "message" or an empty string.
     */
    public interface Callback<T> {
        void onResponse(boolean success, T data, String message);
    }

    private static final Gson GSON = new Gson();
    private final String serverUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AccountJsonV2(Context context) {
        // Read once here, so a later change to server_url reaches only instances created after it.
        serverUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", "");
    }

    public void getAccount(Callback<AccountModelV2> callback) {
        request("GET", "/account", null, answer -> GSON.fromJson(answer, AccountModelV2.class), callback);
    }

    public void getPaymentHistory(Callback<NoBillingModel> callback) {
        request("GET", "/payments", null, answer -> GSON.fromJson(answer, NoBillingModel.class), callback);
    }

    /**
     * Asks the server for the reference number of a payment of amountInPaisa through gatewayName.
     */
    public void initiateEPayment(String amountInPaisa, String gatewayName, Callback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("amount", amountInPaisa);
        body.addProperty("gateway", gatewayName);
        request("POST", "/payment/initiate", body, answer -> answer.get("reference_number").getAsString(), callback);
    }

    /**
     * Reports a payment that the gateway completed; the gateway's response carries the reference.
     */
    public void postSuccessfulPayment(JSONObject response, String gatewayName, String amount, String canTakePayment,
                                      String balanceAmount, Callback<String> callback) {
        JsonObject body = new JsonObject();
        // The org.json object is parsed again into a Gson tree, so it is sent as a nested object
        // rather than as quoted text.
        body.add("response", JsonParser.parseString(response.toString()));
        body.addProperty("gateway", gatewayName);
        body.addProperty("amount", amount);
        body.addProperty("can_take_payment", canTakePayment);
        body.addProperty("balance_amount", balanceAmount);
        request("POST", "/payment/success", body, answer -> answer.get("message").getAsString(), callback);
    }

    private <T> void request(String method, String path, JsonObject body, Function<JsonObject, T> read,
                             Callback<T> callback) {
        new Thread(() -> {
            boolean success = false;
            T data = null;
            String message;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                connection.setRequestMethod(method);
                // Both limits are in milliseconds; a timeout throws IOException and ends in the
                // catch below.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                // An error status is still read, from the error stream, so the server's refusal
                // message reaches the callback.
                boolean ok = connection.getResponseCode() < 400;
                JsonObject answer = JsonParser.parseString(readAll(ok ? connection.getInputStream()
                        : connection.getErrorStream())).getAsJsonObject();
                message = answer.has("message") ? answer.get("message").getAsString() : "";
                if (ok && answer.get("success").getAsBoolean()) {
                    // success is set only after the reader returns, so a reader that throws, for
                    // example on a missing "reference_number", leaves success false and data null.
                    data = read.apply(answer);
                    success = true;
                }
            } catch (IOException | RuntimeException e) {
                // Any parse failure also ends here and replaces the server's message with this
                // text: a body that is not a JSON object, or a status below 400 whose answer lacks
                // "success".
                message = "Could not reach the school server";
            }
            // The posted lambda needs effectively final values, and success and data are
            // reassigned above, so they are copied into locals first.
            boolean result = success;
            T resultData = data;
            String resultMessage = message;
            // Posting to the main looper lets callbacks touch views.
            mainHandler.post(() -> callback.onResponse(result, resultData, resultMessage));
        }).start();
    }

    private static String readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop; the
            // try-with-resources closes the stream.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
