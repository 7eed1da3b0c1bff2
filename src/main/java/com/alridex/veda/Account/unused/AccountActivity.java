/*
 * On create the screen colours its toolbar, prepares the list and starts loadAccount, and the
 * server's answer decides which adapter fills rvAccount. The loaded model is kept in account, and
 * Pay reads it to build the fee screen's extras, so Pay does nothing until a load has succeeded.
 * The fee screen is started for a result, and only RESULT_OK under REQUEST_CODE_PAY starts a fresh
 * load, which replaces the adapter.
 */
package com.alridex.veda.Account.unused;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.AccountModelV2;
import com.google.gson.JsonObject;

/**
 * The app's start: the signed-in student's account. A school that uses the billing gets the
 * statement, any other its payment history. Pay opens the fee screen; a payment made there loads
 * the account again.
 */
public class AccountActivity extends AppCompatActivity {

    /**
     * Ties the result in onActivityResult to the fee screen started by openFeeScreen.
     */
    static final int REQUEST_CODE_PAY = 1;

    private RecyclerView rvAccount;
    /**
     * Null until the first successful load and replaced by every later one, so the fee extras
     * always come from the latest answer.
     */
    private AccountModelV2 account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // primaryColor must hold a colour string that Color.parseColor accepts, or the screen
        // fails to start; VedaApplication applies the settings defaults before any activity is
        // created.
        toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this)
                .getString("primaryColor", "")));
        setSupportActionBar(toolbar);
        setTitle(R.string.accountString);

        rvAccount = findViewById(R.id.rvAccount);
        rvAccount.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.payButton).setOnClickListener(view -> openFeeScreen());
        loadAccount();
    }

    private void loadAccount() {
        AccountJsonV2 accountJsonV2 = new AccountJsonV2(this);
        accountJsonV2.getAccount((success, model, message) -> {
            if (!success) {
                // A failed load keeps the previous adapter and account, so the old list stays on
                // screen.
                Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                return;
            }
            account = model;
            // Only the text "1", in any case, selects the statement; "0" or any other value leads
            // to a second request for the payment history. account is stored before this branch,
            // so Pay works in either case.
            if (model.getHas_account_info().equalsIgnoreCase("1")) {
                rvAccount.setAdapter(new AccountRecycleViewAdapterV2(model.getData().getTransactions(), this,
                        model.getData()));
            } else {
                accountJsonV2.getPaymentHistory((loaded, history, error) -> {
                    if (loaded) {
                        rvAccount.setAdapter(new AccountNoBillingAdapter(history.getData(), this));
                    } else {
                        Utilities.CustomToast.show(error, Utilities.CustomToast.WARNING);
                    }
                });
            }
        });
    }

    private void openFeeScreen() {
        if (account == null) {
            return;
        }
        AccountModelV2.Data data = account.getData();
        JsonObject feesDetail = new JsonObject();
        // Example from the tests: due 2500, due with fine 2600, fine 100 and discount 50 travel as
        // the four keys of one JSON text.
        feesDetail.addProperty("dueAmount", data.getRemaining_due());
        feesDetail.addProperty("dueAmountWithFine", data.getRemaining_due_with_fine());
        feesDetail.addProperty("fine", data.getFine());
        feesDetail.addProperty("discount", data.getDiscount());

        Intent intent = new Intent(this, AccountDetailedView.class);
        intent.putExtra("hasAccountInfo", account.getHas_account_info());
        intent.putExtra("feesDetail", feesDetail.toString());
        intent.putExtra("paymentGateWayDetails", account.getPayment_gateway_details().toString());
        startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PAY && resultCode == RESULT_OK) {
            loadAccount();
        }
    }
}
