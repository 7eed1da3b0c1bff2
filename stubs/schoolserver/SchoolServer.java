/*
 * Stand-in for the school server, which can't be had here: a small JDK HTTP server over one
 * student's account (account.json beside this file). It serves the account and the payment
 * history, issues a fresh reference number for each payment it is asked to start, and records a
 * reported successful payment against its reference: a payment row and a lower due where the
 * school uses the billing, else an entry in the payment history.
 * Run: java schoolserver.SchoolServer [port]   (default 8080, on 127.0.0.1)
 */
package schoolserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SchoolServer {

    public static final Path DATA = Paths.get("stubs/schoolserver/account.json");

    private final HttpServer server;
    private final JsonObject account;
    /** Reference numbers issued and not yet paid, with the amount in paisa. */
    private final Map<String, BigDecimal> issued = new HashMap<>();

    public SchoolServer(int port, String data) throws IOException {
        account = JsonParser.parseString(data).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new SchoolServer(port, new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8));
        System.out.println("School server on http://127.0.0.1:" + port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        try {
            switch (route) {
                case "GET /account":
                    answer = account.deepCopy();
                    answer.remove("payments");
                    break;
                case "GET /payments":
                    answer = new JsonObject();
                    answer.add("data", account.get("payments"));
                    break;
                case "POST /payment/initiate":
                    answer = initiate(readBody(exchange));
                    break;
                case "POST /payment/success":
                    answer = record(readBody(exchange));
                    break;
                default:
                    answer = refusal("No such request: " + route);
            }
        } catch (RuntimeException e) {
            answer = refusal("Bad request: " + e.getMessage());
        }
        if (!answer.has("success")) {
            answer.addProperty("success", true);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(answer.get("success").getAsBoolean() ? 200 : 400, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject initiate(JsonObject request) {
        BigDecimal amountInPaisa = new BigDecimal(request.get("amount").getAsString());
        if (amountInPaisa.signum() <= 0) {
            return refusal("The amount to pay must be more than zero");
        }
        String reference = "REF-" + UUID.randomUUID().toString().substring(0, 8).toUpperCase();
        issued.put(reference, amountInPaisa);
        JsonObject answer = new JsonObject();
        answer.addProperty("reference_number", reference);
        return answer;
    }

    private JsonObject record(JsonObject request) {
        JsonObject response = request.getAsJsonObject("response");
        String reference = (response.has("product_identity") ? response.get("product_identity")
                : response.get("reference_id")).getAsString();
        BigDecimal amountInPaisa = issued.remove(reference);
        if (amountInPaisa == null) {
            return refusal("No payment was started under " + reference);
        }
        String gateway = request.get("gateway").getAsString();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        if (request.get("can_take_payment").getAsString().equals("1")) {
            recordOnStatement(amountInPaisa.movePointLeft(2), gateway, now);
        } else {
            JsonObject detail = new JsonObject();
            detail.addProperty("amount", amountInPaisa.toPlainString());
            JsonObject payment = new JsonObject();
            payment.addProperty("gateway", gateway);
            payment.addProperty("pay_date", now);
            payment.addProperty("paymentDetail", detail.toString());
            account.getAsJsonArray("payments").add(payment);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Payment recorded under " + reference);
        return answer;
    }

    /**
     * The fine is paid first, the rest lowers the due; the newest row comes first.
     */
    private void recordOnStatement(BigDecimal amount, String gateway, String date) {
        JsonObject data = account.getAsJsonObject("data");
        BigDecimal due = decimal(data, "remaining_due");
        BigDecimal fine = decimal(data, "fine");
        BigDecimal finePaid = amount.min(fine);
        BigDecimal feePaid = amount.subtract(finePaid);
        BigDecimal remainingDue = due.subtract(feePaid);
        BigDecimal remainingFine = fine.subtract(finePaid);
        JsonArray transactions = data.getAsJsonArray("transactions");

        JsonObject item = new JsonObject();
        item.addProperty("name", gateway);
        item.addProperty("amount", plain(amount));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject payment = new JsonObject();
        payment.addProperty("transaction_type", "payment");
        payment.addProperty("number", String.valueOf(transactions.size() + 1));
        payment.addProperty("type", "1");
        payment.addProperty("configured_date_time", date);
        payment.addProperty("previous_due", plain(due));
        payment.addProperty("total_fee_amount", plain(feePaid));
        payment.addProperty("fine_amount", plain(finePaid));
        payment.addProperty("remaining_due", plain(remainingDue));
        payment.add("items", items);
        JsonArray reordered = new JsonArray();
        reordered.add(payment);
        reordered.addAll(transactions);
        data.add("transactions", reordered);

        data.addProperty("remaining_due", plain(remainingDue));
        data.addProperty("fine", plain(remainingFine));
        data.addProperty("remaining_due_with_fine", plain(remainingDue.add(remainingFine)));
    }

    private static BigDecimal decimal(JsonObject object, String name) {
        return new BigDecimal(object.get(name).getAsString());
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject refusal(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("message", message);
        return answer;
    }
}
