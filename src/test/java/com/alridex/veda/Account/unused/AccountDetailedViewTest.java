/*
 * Every test opens the fee screen the way the app does: it starts the account screen, taps Pay and
 * builds AccountDetailedView from the intent that Pay started, so the fee values come from the
 * edited data file. Payment tests then tap an option on the sheet that Continue shows. They wait
 * for the screen to finish with RESULT_OK and hand that result back to the account screen to check
 * the reloaded list. Settings changed during a test take effect when the next sheet opens.
 */
package com.alridex.veda.Account.unused;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Account.unused.esewa.PaymentUsingEsewa;
import com.alridex.veda.AppTest;
import com.alridex.veda.khalti.KhaltiActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import imepay.ImePayCheckout;
import khalti.KhaltiCheckOut;

public class AccountDetailedViewTest extends AppTest {

    private AccountActivity account;
    private Intent feeIntent;
    private AccountDetailedView fee;

    /** Opens the fee screen from the start's Pay, over the data file edited by edit. */
    private void openFeeScreen(Consumer<JsonObject> edit) throws Exception {
        account = startApp(edit);
        account.findViewById(R.id.payButton).performClick();
        feeIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        // setup() drives the fee screen through create, start and resume, so its views are filled
        // before the test reads them.
        fee = Robolectric.buildActivity(AccountDetailedView.class, feeIntent).setup().get();
    }

    private static Consumer<JsonObject> fees(String due, String fine, String discount) {
        return data -> {
            JsonObject fees = data.getAsJsonObject("data");
            fees.addProperty("remaining_due", due);
            fees.addProperty("fine", fine);
            // The due with fine is derived here rather than passed in, so a due of 2500 and a fine
            // of 100 give "2600.0".
            fees.addProperty("remaining_due_with_fine", String.valueOf(Double.parseDouble(due) + Double.parseDouble(fine)));
            fees.addProperty("discount", discount);
        };
    }

    private EditText input() {
        return fee.findViewById(R.id.payingAmountInput);
    }

    /** Types the amount and taps Continue; returns the dialog shown last. */
    private Dialog continueWith(String amount) {
        input().setText(amount);
        fee.findViewById(R.id.paymentContinueBtn).performClick();
        // Returns null when Continue shows no dialog, as when the amount is refused.
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the fee screen to close with RESULT_OK, then hands that to the start. */
    private RecyclerView closedPaidAndReloaded() throws InterruptedException {
        waitUntil(fee::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fee).getResultCode());
        // The fee screen's own result intent is passed on, the same one the account screen would
        // receive.
        return reloadAfterPayment(account, feeIntent, shadowOf(fee).getResultIntent());
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertPayable(Consumer<JsonObject> edit, String payable, String typed, int discountNote) throws Exception {
        openFeeScreen(edit);
        assertEquals(payable, text(fee.findViewById(android.R.id.content), R.id.amountToPay));
        assertEquals(typed, input().getText().toString());
        assertEquals(discountNote, fee.findViewById(R.id.discountAmount).getVisibility());
    }

    @Test
    public void payableAmountFollowsDueFineAndDiscount() throws Exception {
        // Payable is due plus fine minus discount: 2500 + 100 gives 2,600.00, 2500 − 200 gives
        // 2,300.00, and 2500 + 100 − 200 gives 2,400.00. The input starts at that amount, and the
        // discount note shows only when a discount exists.
        assertPayable(fees("2500.05", "0", "0"), "Rs. 2,500.05", "2500.05", View.GONE);
        assertPayable(fees("2500", "100", "0"), "Rs. 2,600.00", "2600", View.GONE);
        assertPayable(fees("2500", "0", "200"), "Rs. 2,300.00", "2300", View.VISIBLE);
        assertEquals("A discount of Rs. 200 applies", text(fee.findViewById(android.R.id.content), R.id.discountAmount));
        assertPayable(fees("2500", "100", "200"), "Rs. 2,400.00", "2400", View.VISIBLE);

        // A negative due is an advance: payable shows 0.0, the input stays empty, the 300 appears
        // as advance and Continue is disabled.
        assertPayable(fees("-300", "0", "0"), "0.0", "", View.GONE);
        assertEquals("Rs. 300.00", text(fee.findViewById(android.R.id.content), R.id.advanceAmount));
        assertEquals(View.VISIBLE, fee.findViewById(R.id.advanceAmountView).getVisibility());
        assertFalse(fee.findViewById(R.id.paymentContinueBtn).isEnabled());
    }

    @Test
    public void studentInfoAndAmountInputRulesAndUpCloses() throws Exception {
        openFeeScreen(fees("2500", "0", "100"));
        // roll holds the text "null", which must show as "-". A new fee screen is built from the
        // same intent so that the changed setting is present when it starts.
        PreferenceManager.getDefaultSharedPreferences(fee).edit().putString("roll", "null").commit();
        fee = Robolectric.buildActivity(AccountDetailedView.class, feeIntent).setup().get();
        View content = fee.findViewById(android.R.id.content);
        assertEquals("Sita Sharma", text(content, R.id.studentNameTV));
        assertEquals("Ten", text(content, R.id.studentClass));
        assertEquals("-", text(content, R.id.studentRollNo));

        View button = fee.findViewById(R.id.paymentContinueBtn);
        input().setText("");
        assertFalse(button.isEnabled());
        input().setText("123");
        assertTrue(button.isEnabled());
        // The length limit follows the text: 7 characters for "123" and 10 for "2400.5". With a
        // payable of 2400 after the 100 discount, the discount note is hidden for 123 and shown
        // for 2400.5.
        assertEquals(7, ((InputFilter.LengthFilter) input().getFilters()[0]).getMax());
        assertEquals(View.GONE, fee.findViewById(R.id.discountAmount).getVisibility());
        input().setText("2400.5");
        assertEquals(10, ((InputFilter.LengthFilter) input().getFilters()[0]).getMax());
        assertEquals(View.VISIBLE, fee.findViewById(R.id.discountAmount).getVisibility());

        shadowOf(fee).clickMenuItem(android.R.id.home);
        assertTrue(fee.isFinishing());
    }

    @Test
    public void continueRefusesAmountsUpToTheFineThenOffersTheSchoolsOptions() throws Exception {
        openFeeScreen(data -> { });
        // The data file's fine is 100, and an amount of 100 is refused because it must be more
        // than the fine, so no dialog is shown.
        assertEquals(null, continueWith("100"));
        assertEquals("The amount must be more than the fine", ShadowToast.getTextOfLatestToast());
        continueWith("");
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());

        // 150 exceeds the fine, so the sheet opens, and by default it offers both Khalti and IME
        // Pay.
        Dialog sheet = continueWith("150");
        assertTrue(sheet.isShowing());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.khaltiWalletCard).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.imePay).getVisibility());

        // With khalti_sdk off, the wallet card and SCT are hidden while IME Pay stays. With
        // ime_pay_sdk off and khalti_sdk back on, CIPS returns and IME Pay goes.
        PreferenceManager.getDefaultSharedPreferences(fee).edit().putBoolean("khalti_sdk", false).commit();
        sheet = continueWith("150");
        assertEquals(View.GONE, sheet.findViewById(R.id.khaltiWalletCard).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.kbSCT).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.imePay).getVisibility());

        PreferenceManager.getDefaultSharedPreferences(fee).edit().putBoolean("khalti_sdk", true)
                .putBoolean("ime_pay_sdk", false).commit();
        sheet = continueWith("150");
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.kbCIPS).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.imePay).getVisibility());
    }

    @Test
    public void unpaidKhaltiLeavesTheScreenOpenWithItsMessage() throws Exception {
        openFeeScreen(data -> { });
        continueWith("150").findViewById(R.id.payKhalti).performClick();
        // The toast arrives from the checkout's callback, so the test waits for it, and the screen
        // must not finish.
        waitForToast("Khalti payment was not completed");
        assertFalse(fee.isFinishing());
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        openFeeScreen(fees("2500", "0", "0"));
        // 0.001 passes the fee screen's check against a fine of 0. The refusal text comes from the
        // server's answer, which AccountJsonV2 reads whether the status is an error or "success"
        // is false.
        continueWith("0.001").findViewById(R.id.kbEBanking).performClick();
        waitForToast("The amount to pay must be more than zero");
        assertFalse(fee.isFinishing());
    }

    @Test
    public void paidKhaltiIsRecordedAndTheStatementReloads() throws Exception {
        // Set before the screen opens so that the Khalti checkout answers with a paid result.
        KhaltiCheckOut.answerPaid(true);
        openFeeScreen(data -> { });
        continueWith("600").findViewById(R.id.kbMobileBanking).performClick();
        RecyclerView list = closedPaidAndReloaded();
        View header = row(list, 0);
        // Paying 600 against 2600 leaves 2,000.00 and no fine, so the fine line is hidden and the
        // payment row shows the same remaining amount.
        assertEquals("Rs. 2,000.00/-", text(header, R.id.total_due_amount));
        assertEquals(View.GONE, header.findViewById(R.id.fine_amount).getVisibility());
        View payment = row(list, 1);
        assertEquals("Bill Paid", text(payment, R.id.tvTitle));
        assertEquals("Rs. 600.00/-", text(payment, R.id.tvTotalPaid));
        assertEquals("Rs. 2,000.00/-", text(payment, R.id.tvRemaining));
    }

    @Test
    public void paidImePayIsRecordedInTheHistoryAndClosesTheScreen() throws Exception {
        ImePayCheckout.answerPaid(true);
        // has_account_info "0" makes the reloaded list the payment history, where the new IME Pay
        // payment is row 1.
        openFeeScreen(data -> data.addProperty("has_account_info", "0"));
        continueWith("700").findViewById(R.id.imePay).performClick();
        RecyclerView list = closedPaidAndReloaded();
        assertEquals("IME Pay", text(row(list, 1), R.id.tvTitle));
        assertEquals("Rs. 700.00/-", text(row(list, 1), R.id.tvTotalPaid));
    }

    @Test
    public void signUpOpensKhaltiWithTheKeyOrToastsWithoutOne() throws Exception {
        openFeeScreen(data -> { });
        continueWith("150").findViewById(R.id.signUpKhalti).performClick();
        Intent intent = shadowOf(fee).getNextStartedActivity();
        assertEquals(KhaltiActivity.class.getName(), intent.getComponent().getClassName());
        // The key comes from signup_key in the first payment gateway entry. Without it the fee
        // screen shows the generic something-went-wrong toast instead of opening KhaltiActivity.
        assertEquals("school_signup_key", intent.getStringExtra("signup_key"));

        openFeeScreen(data -> data.getAsJsonArray("payment_gateway_details").get(0).getAsJsonObject().remove("signup_key"));
        continueWith("150").findViewById(R.id.signUpKhalti).performClick();
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void esewaResultToasts() throws Exception {
        openFeeScreen(data -> { });
        // The result is fed straight into onActivityResult under the eSewa request code, so no
        // eSewa screen is involved. OK with a confirmation extra toasts success, and a cancel
        // toasts the cancel text.
        fee.onActivityResult(PaymentUsingEsewa.REQUEST_CODE_PAYMENT_E_SEWA, Activity.RESULT_OK,
                new Intent().putExtra("com.esewa.android.sdk.paymentConfirmation", "{}"));
        assertEquals("SUCCESSFUL PAYMENT", ShadowToast.getTextOfLatestToast());
        fee.onActivityResult(PaymentUsingEsewa.REQUEST_CODE_PAYMENT_E_SEWA, Activity.RESULT_CANCELED, null);
        assertEquals("Canceled By User", ShadowToast.getTextOfLatestToast());
    }
}
