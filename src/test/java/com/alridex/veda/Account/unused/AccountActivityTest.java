/*
 * Each test edits the data file through a lambda, starts the app through startApp and then reads
 * the account screen's views, so the expected texts come from that data plus the edit. The
 * unedited data has a due of 2500, a fine of 100, a due with fine of 2600 and two payment
 * gateways, and several tests work from these values.
 */
package com.alridex.veda.Account.unused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.AppTest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

public class AccountActivityTest extends AppTest {

    private AccountActivity activity;
    private RecyclerView list;

    private void startAccount(Consumer<JsonObject> edit) throws Exception {
        activity = startApp(edit);
        list = activity.findViewById(R.id.rvAccount);
    }

    @Test
    public void statementShowsDueFineAndEachKindOfRow() throws Exception {
        // The edit raises the due with fine to 2600.05, so the header's "Rs. 2,600.05/-" proves
        // the header shows that field with two decimals.
        startAccount(data -> data.getAsJsonObject("data").addProperty("remaining_due_with_fine", "2600.05"));
        assertTrue(list.getAdapter() instanceof AccountRecycleViewAdapterV2);
        View header = row(list, 0);
        assertEquals("Due Amount", text(header, R.id.dueAmountTitle));
        assertEquals("Rs. 2,600.05/-", text(header, R.id.total_due_amount));
        assertEquals("Fine: Rs. 100.00", text(header, R.id.fine_amount));

        View refund = row(list, 1);
        assertEquals("REFUND", text(refund, R.id.tvTitle));
        assertEquals("Rs. 500.00", text(refund, R.id.tvTotalPaid));
        assertEquals("Rs. 2,000.00/-", text(refund, R.id.tvPreviousDue));

        View payment = row(list, 2);
        assertEquals("Bill Paid", text(payment, R.id.tvTitle));
        assertEquals("(Receipt No. 55)", text(payment, R.id.invoiceNumber));
        assertEquals("Rs. 3,000.00/-", text(payment, R.id.tvTotalPaid));
        assertEquals("Remaining", text(payment, R.id.remainingText));
        assertEquals(View.VISIBLE, payment.findViewById(R.id.llRemaining).getVisibility());

        View invoice = row(list, 3);
        // An invoice's title is its comma-joined periods, and its current fee is shown
        // unformatted.
        assertEquals("Baisakh,Jestha", text(invoice, R.id.tvTitle));
        assertEquals("(Invoice No. 101)", text(invoice, R.id.invoiceNumber));
        assertEquals("2026-04-14", text(invoice, R.id.tvDate));
        assertEquals("Rs. 5000/-", text(invoice, R.id.tvCurrentFee));
        assertEquals(View.GONE, invoice.findViewById(R.id.llRemaining).getVisibility());
    }

    @Test
    public void tappedBillOpensItsItemsAndDoneClosesIt() throws Exception {
        startAccount(data -> { });
        // Row 3 is the invoice; tapping its card opens the dialog that lists its items.
        row(list, 3).findViewById(R.id.mainCard).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView items = dialog.findViewById(R.id.rvDetail);
        assertEquals("Tuition fee", text(row(items, 0), R.id.tvItemName));
        assertEquals("Rs. 1,000.00", text(row(items, 1), R.id.tvItemAmount));
        // The total reads 5,000.00, the same fee that the invoice row shows as Rs. 5000/-.
        assertEquals("5,000.00", text(dialog.getWindow().getDecorView(), R.id.totalAmount));

        dialog.findViewById(R.id.btnDone).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void schoolWithoutBillingShowsPaymentHistory() throws Exception {
        startAccount(data -> {
            // has_account_info "0" sends the activity to the payment history, and the paisa amount
            // 300005 shows as Rs. 3,000.05.
            data.addProperty("has_account_info", "0");
            data.getAsJsonArray("payments").get(0).getAsJsonObject().addProperty("paymentDetail", "{\"amount\":\"300005\"}");
        });
        assertTrue(list.getAdapter() instanceof AccountNoBillingAdapter);
        View payment = row(list, 0);
        assertEquals("Khalti Digital Wallet and Payment Gateway", text(payment, R.id.tvTitle));
        assertEquals("01 May 2026", text(payment, R.id.tvDate));
        assertEquals("Rs. 3,000.05/-", text(payment, R.id.tvTotalPaid));
    }

    @Test
    public void payHandsTheFeesAndGatewaysAndAPaymentReloads() throws Exception {
        // Only the discount is edited, so the other three fee values are the data file's own:
        // 2500, 2600 and 100.
        startAccount(data -> data.getAsJsonObject("data").addProperty("discount", "50"));
        activity.findViewById(R.id.payButton).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AccountDetailedView.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("hasAccountInfo"));
        JsonObject fees = JsonParser.parseString(intent.getStringExtra("feesDetail")).getAsJsonObject();
        assertEquals("2500", fees.get("dueAmount").getAsString());
        assertEquals("2600", fees.get("dueAmountWithFine").getAsString());
        assertEquals("100", fees.get("fine").getAsString());
        assertEquals("50", fees.get("discount").getAsString());
        assertEquals(2, JsonParser.parseString(intent.getStringExtra("paymentGateWayDetails")).getAsJsonArray().size());

        RecyclerView.Adapter<?> before = list.getAdapter();
        // A cancelled result keeps the same adapter, since only RESULT_OK reloads; the OK result
        // passed through reloadAfterPayment must yield a different adapter.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertEquals(before, list.getAdapter());
        assertNotSame(before, reloadAfterPayment(activity, intent, new Intent()).getAdapter());
    }

    @Test
    public void failedLoadToasts() throws Exception {
        // The server is started and then stopped, so the connection fails and AccountJsonV2
        // reports its fixed unreachable message.
        startServer(data -> { });
        server.stop();
        Robolectric.buildActivity(AccountActivity.class).setup();
        // The toast comes from a background request, so the test waits for it instead of asserting
        // at once.
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not reach the school server", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
