/*
 * Shows a student's fee account and lets them pay part or all of it through wallet or bank SDKs
 * launched from a bottom sheet. onCreate reads the student's name and class from default
 * SharedPreferences. When the "hasAccountInfo" extra is "1", it also parses the "feesDetail" JSON
 * extra into due, fine and discount strings that pre-fill the amount field. A text watcher keeps
 * the continue button, length limits and discount label in step with the typed amount, and the
 * continue button opens the payment options sheet. Picking an option first asks the server for a
 * reference number, then reads merchant settings from the "paymentGateWayDetails" JSON extra and
 * hands off to the Khalti or IME Pay helper, whose success callbacks on this activity finish it
 * with RESULT_OK.
 */
package com.alridex.veda.Account.unused;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Account.unused.api.AccountJsonV2;
import com.alridex.veda.Account.unused.esewa.PaymentUsingEsewa;
import com.alridex.veda.Account.unused.imepay.PaymentUsingImePay;
import com.alridex.veda.Account.unused.khalti.PaymentUsingKhalti;
import com.alridex.veda.Account.unused.listners.PaymentFeeFromSdkCallback;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.khalti.KhaltiActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PaymentFeeFromSdkCallback so the payment helpers, which are given this activity, can
 * report results back to onKhaltiPaymentSuccess and the IME Pay methods.
 */
public class AccountDetailedView extends AppCompatActivity implements PaymentFeeFromSdkCallback {
    private Toolbar toolbar;
    private String primaryColor;
    private EditText payingAmountInput;
    private EditText kpgRemarks;
    private Button paymentContinueBtn;
    private TextView discountAmount;
    /**
     * The amount the user is expected to pay, kept as a string. It starts as "0" so the text
     * watcher can parse it even when no billing data was loaded.
     */
    private String totalAmountToPay = "0";

    /**
     * Raw values from the "feesDetail" extra. They stay "0" unless setAccountUiData runs, so the
     * fine check on continue and the discount label still work on defaults.
     */
    String dueAmount = "0";
    String dueAmountWithFine = "0";
    String fine = "0";
    String discount = "0";

    SharedPreferences sharedPreferences;
    /**
     * Set to "1" when billing data was loaded and "0" otherwise; it is forwarded to the IME Pay
     * helper and to the server when a payment is posted.
     */
    String canTakePayment = "";
    String clientUseOurBilling = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);

        // Preferences must be loaded first because the status bar, toolbar colour and student
        // fields all read from them.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        primaryColor = sharedPreferences.getString("primaryColor", "");
        setStatusBarColor();
        // Views are bound before the toolbar is configured, since configureToolbar uses the
        // toolbar field set here.
        initializeViews();
        configureToolbar();

        clientUseOurBilling = getIntent().getStringExtra("hasAccountInfo");

        setStudentInfoInView();

        // Only the "1" flag loads the fee JSON; any other value leaves every amount at "0" and the
        // amount field is not pre-filled.
        if (clientUseOurBilling.equalsIgnoreCase("1")) {
            setAccountUiData();
            canTakePayment = "1";
        } else {
            canTakePayment = "0";
        }
    }

    private void setStatusBarColor() {
        // The result of generateDarkColor is passed to Color.HSVToColor, so it is an HSV float
        // array; the darker shade derived from the primary colour tints the status bar.
        ColorGenerator colorGenerator = new ColorGenerator(Color.parseColor(primaryColor));
        int intColorValue = Color.HSVToColor(colorGenerator.generateDarkColor());
        getWindow().setStatusBarColor(intColorValue);
    }

    private void configureToolbar() {
        setSupportActionBar(toolbar);
        // The colour and title are applied only when the support action bar was set up, together
        // with the up arrow that onOptionsItemSelected handles.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setBackgroundColor(Color.parseColor(primaryColor));
            setTitle(getResources().getString(R.string.accountString));
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        payingAmountInput = findViewById(R.id.payingAmountInput);
        paymentContinueBtn = findViewById(R.id.paymentContinueBtn);
        discountAmount = findViewById(R.id.discountAmount);
        kpgRemarks = findViewById(R.id.kpgRemarks);

        // The watcher is attached before setAccountUiData pre-fills the field, so that pre-fill
        // also runs the watcher and sets the button and discount label.
        handleInputAmountChange();

        // Tapping the field wipes the pre-filled amount so a partial amount can be typed. The
        // discount label is hidden because the watcher shows it only when the typed amount reaches
        // the total.
        payingAmountInput.setOnClickListener(view -> {
            payingAmountInput.getText().clear();
            discountAmount.setVisibility(View.GONE);
        });

        paymentContinueBtn.setOnClickListener(view -> {
            try {
                String userEnteredAmount = payingAmountInput.getText().toString();
                // The entered amount must exceed the fine alone; with fine "50", typing 50 shows
                // the fine warning while 51 opens the options. An empty or non-numeric entry makes
                // parseDouble throw and lands in the catch with the invalid-amount toast.
                double fineDue = Double.parseDouble(fine);
                double userEnteredDue = Double.parseDouble(userEnteredAmount);
                if (fineDue < userEnteredDue) {
                    //just show payment option and handle payment accordingly
                    showPayWithKhaltiDialog();
                } else {
                    Utilities.CustomToast.show(getString(R.string.fine_amount_more), Utilities.CustomToast.WARNING);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utilities.CustomToast.show(getString(R.string.enter_valid_amount), Utilities.CustomToast.WARNING);
            }
        });
    }

    private void setAccountUiData() {
        RelativeLayout advanceAmountLayout = findViewById(R.id.advanceAmountView);
        TextView dueAmountView = findViewById(R.id.amountToPay);
        TextView advanceAmountView = findViewById(R.id.advanceAmount);

        // A missing key, a non-numeric value or malformed JSON ends in the catch with the parsing
        // error toast, and any amounts already read stay assigned.
        try {
            String data = getIntent().getStringExtra("feesDetail");
            JSONObject obj = new JSONObject(data);

            dueAmount = obj.getString("dueAmount");
            dueAmountWithFine = obj.getString("dueAmountWithFine");
            fine = obj.getString("fine");
            discount = obj.getString("discount");

            // A positive due means money is owed; zero or a negative value is treated as an
            // advance balance in the else branch.
            if (Double.parseDouble(dueAmount) > 0) {
                //Due amount exists

                if (Double.parseDouble(fine) > 0 && Double.parseDouble(discount) > 0) {
                    // Due amount exists && fine exists && discount exists
                    int totalDueAmount = (int) ((Double.parseDouble(fine) - Double.parseDouble(discount) + Double.parseDouble(dueAmount)));
                    // The total is fine minus discount plus due, truncated by the int cast; fine
                    // 50, discount 20 and due 1000.75 give 1030, shown as "1,030.00" and
                    // pre-filled as "1030".
                    totalAmountToPay = String.valueOf(totalDueAmount);
                    dueAmountView.setText(String.format(getResources().getString(R.string.rs_for_amount_account),
                            formatAmount(String.valueOf(totalDueAmount))));

                    // totalAmountToPay is assigned before this setText because the watcher fires
                    // on it and compares the text against that total.
                    payingAmountInput.setText(formatAmountV2(String.valueOf(totalDueAmount)));

                } else if (Double.parseDouble(discount) > 0) {
                    //due amount exist and discount exists but fine is zero;
                    int totalDueAmount = (int) (Double.parseDouble(dueAmount) - Double.parseDouble(discount));
                    // Without a fine the total is due minus discount, again truncated to a whole
                    // number; due 1000 with discount 20 gives 980.
                    totalAmountToPay = String.valueOf(totalDueAmount);
                    dueAmountView.setText(String.format(getResources().getString(R.string.rs_for_amount_account),
                            formatAmount(String.valueOf(totalDueAmount))));

                    payingAmountInput.setText(formatAmountV2(String.valueOf(totalDueAmount)));

                } else if (Double.parseDouble(fine) > 0) {
                    //due amount exists and fine exists but discount is zero;
                    totalAmountToPay = dueAmountWithFine;
                    // With a fine but no discount, the total is the server's dueAmountWithFine
                    // string as it stands rather than a sum computed here, so it keeps up to two
                    // decimals in the field.
                    dueAmountView.setText(String.format(getResources().getString(R.string.rs_for_amount_account),
                            formatAmount(dueAmountWithFine)));

                    payingAmountInput.setText(formatAmountV2(dueAmountWithFine));

                } else {
                    //due amount only.
                    totalAmountToPay = dueAmountWithFine;
                    // With neither fine nor discount, dueAmountWithFine is still the source of the
                    // total.
                    dueAmountView.setText(String.format(getResources().getString(R.string.rs_for_amount_account),
                            formatAmount(dueAmountWithFine)));

                    payingAmountInput.setText(formatAmountV2(dueAmountWithFine));

                }

                paymentContinueBtn.setEnabled(true);
                paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_button_background, getTheme()));

                advanceAmountLayout.setVisibility(View.GONE);
            } else {
                //No due amount but advance amount is saved here
                totalAmountToPay = "0.0";
                // With nothing owed the total becomes "0.0", and the watcher's non-zero total
                // check then keeps the discount label hidden whatever is typed.
                dueAmountView.setText("0.0");
                payingAmountInput.setHint("0.0");

                // A negative due is the advance held and is shown as its absolute value; due
                // "-500" gives "500.0", which is formatted as "500.00".
                String advanceAmount = String.valueOf(Math.abs(Double.parseDouble(dueAmount)));
                advanceAmountView.setText(String.format(getResources().getString(R.string.rs_for_amount_account),
                        formatAmount(advanceAmount)));

                advanceAmountLayout.setVisibility(View.VISIBLE);

                // The button is disabled here, but typing into the field runs the watcher, which
                // enables it for any non-empty text.
                paymentContinueBtn.setEnabled(false);
                paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gray_button_background, getTheme()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.CustomToast.parsingErrorToast();
        }
    }

    private void setStudentInfoInView() {
        TextView studentNameTV = findViewById(R.id.studentNameTV);
        TextView studentClass = findViewById(R.id.studentClass);
        TextView studentSection = findViewById(R.id.studentSection);
        TextView studentRollNo = findViewById(R.id.studentRollNo);

        String roll = sharedPreferences.getString("roll", "");

        studentNameTV.setText(sharedPreferences.getString("name", ""));
        studentClass.setText(sharedPreferences.getString("class", ""));
        studentSection.setText(sharedPreferences.getString("section", ""));

        if (roll.equalsIgnoreCase("") || roll.equalsIgnoreCase("null")) {
            studentRollNo.setText("-");
        } else {
            studentRollNo.setText(roll);
        }
    }

    private void handleInputAmountChange() {
        payingAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field disables continue and greys the button, and any text enables it
                // and turns it blue. The button state therefore follows whether the field is
                // empty, not whether the amount is valid.
                if (editable.toString().isEmpty()) {
                    paymentContinueBtn.setEnabled(false);
                    paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.gray_button_background, getTheme()));
                } else {
                    paymentContinueBtn.setEnabled(true);
                    paymentContinueBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.blue_button_background, getTheme()));
                }

                if (!editable.toString().isEmpty()) {
                    //prevent the character count to 8 or more
                    if (editable.toString().contains(".")) { //if decimal point available
                        // The length limit depends on where the decimal point sits. A point at
                        // index 8 or earlier allows 10 characters, so "1234567.89" (point at 7)
                        // fits exactly; otherwise input is capped at 7. Each call replaces the
                        // field's whole filter array.
                        if (editable.toString().indexOf(".") <= 8) {
                            payingAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                        } else {
                            payingAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                        }
                    } else { //if decimal point isn't available.
                        // Without a point only 7 digits fit, so whole amounts top out at 9999999,
                        // the same cap formatAmountV2 applies to the pre-fill.
                        payingAmountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
                    }


                    double totalAmountPayable = Double.parseDouble(totalAmountToPay);
                    double userPaidAmount = Double.parseDouble(editable.toString());

                    // The label needs the typed amount to reach the total, billing data to be
                    // loaded and the total to be non-zero. With total 1030 and discount 20, typing
                    // 1030 shows the label and typing 1000 hides it.
                    if (totalAmountPayable <= userPaidAmount && clientUseOurBilling.equalsIgnoreCase("1") && totalAmountPayable != 0) {
                        if (Double.parseDouble(discount) > 0) {
                            discountAmount.setText(String.format(getResources().getString(R.string.discount_amount_account),
                                    discount));
                            discountAmount.setVisibility(View.VISIBLE);
                        } else {
                            discountAmount.setVisibility(View.GONE);
                        }
                    } else {
                        discountAmount.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void showPayWithKhaltiDialog() {
        // The sheet is built fresh on each continue tap, and options turned off in preferences are
        // hidden before it is shown.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.payment_options, null);

        showHideSdkPaymentOption(sheetView);

        // setContentView places sheetView in the dialog's container, giving it the parent whose
        // background is made transparent before show.
        bottomSheetDialog.setContentView(sheetView);

        View khaltiPayment = sheetView.findViewById(R.id.payKhalti);
        View kbMobileBanking = sheetView.findViewById(R.id.kbMobileBanking);
        View kbEBanking = sheetView.findViewById(R.id.kbEBanking);
        View kbCIPS = sheetView.findViewById(R.id.kbCIPS);
        View kbSCT = sheetView.findViewById(R.id.kbSCT);
        View imePayPayment = sheetView.findViewById(R.id.imePay);
        View signUpKhalti = sheetView.findViewById(R.id.signUpKhalti);

        // Each option passes two values: a method key, later matched in
        // processSdkPaymentAfterGettingReferenceNumber, and the gateway name sent to the server
        // when asking for a reference number.
        khaltiPayment.setOnClickListener(view -> {
            Log.d("Account detail view", "pay continue with Khalti");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("Khalti",
                    "Khalti Digital Wallet and Payment Gateway");
        });
        kbMobileBanking.setOnClickListener(view -> {
            Log.d("Account detail view", "pay continue with M-Banking");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("M-Banking",
                    "Khalti Digital Wallet and Payment Gateway");
        });
        kbEBanking.setOnClickListener(view -> {
            Log.d("Account detail view", "pay continue with E-Banking");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("E-Banking",
                    "Khalti Digital Wallet and Payment Gateway");
        });
        kbCIPS.setOnClickListener(view -> {
            Log.d("Account detail view", "pay continue with CIPS");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("CIPS",
                    "Khalti Digital Wallet and Payment Gateway");
        });
        kbSCT.setOnClickListener(view -> {
            Log.d("Account detail view", "pay continue with SCT");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("SCT",
                    "Khalti Digital Wallet and Payment Gateway");
        });
        imePayPayment.setOnClickListener(view -> {
            Log.d("Account detail view", "pay continue with ImePay");
            callVedaServerBeforeInitiatePaymentForReferenceNumber("ImePay", "IME Pay");
        });

        // Sign-up needs the signup_key from the Khalti gateway entry. An empty key, which comes
        // from no entry or unparseable JSON, shows a generic error instead of opening
        // KhaltiActivity.
        signUpKhalti.setOnClickListener(view -> {
            String signUpKey = getKhaltiSignUpKey();
            if (signUpKey.equalsIgnoreCase(""))
                Utilities.CustomToast.somethingWentWrongToast();
            else {
                Intent intent = new Intent(this, KhaltiActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("signup_key", signUpKey);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ((View) sheetView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        bottomSheetDialog.show();
    }

    private void showHideSdkPaymentOption(View sheetView) {
        // IME PAY
        boolean showImePay = sharedPreferences.getBoolean("ime_pay_sdk", false);
        // Both SDK flags default to false, so an option is shown only when its preference is
        // explicitly true.
        if (!showImePay) {
            sheetView.findViewById(R.id.imePay).setVisibility(View.GONE);
        }

        // KHALTI SDK
        boolean showKhaltiSdk = sharedPreferences.getBoolean("khalti_sdk", false);
        if (!showKhaltiSdk) {
            // These calls hide the wallet card and the four bank views; signUpKhalti is not among
            // the ids hidden here.
            sheetView.findViewById(R.id.khaltiWalletCard).setVisibility(View.GONE);
            sheetView.findViewById(R.id.kbMobileBanking).setVisibility(View.GONE);
            sheetView.findViewById(R.id.kbEBanking).setVisibility(View.GONE);
            sheetView.findViewById(R.id.kbCIPS).setVisibility(View.GONE);
            sheetView.findViewById(R.id.kbSCT).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Formats an amount for display with grouping and two decimals. DecimalFormat uses only the
     * last grouping interval of the pattern, so digits group in threes: 1234567.5 becomes
     * "1,234,567.5" and then "1,234,567.50", and 1030 becomes "1,030.00". Non-numeric input throws
     * NumberFormatException.
     */
    public static String formatAmount(String balanceAmount) {
        String balance = balanceAmount;
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        format.applyPattern("##,##,###.##");
        balance = format.format(Double.parseDouble(balance));
        balance = balance + requiredDecimalValue(balance);
        return balance;
    }

    /**
     * Formats an amount for the editable field with no grouping and at most two decimals. Values
     * above 9999999 are capped so the text fits the field's 7-digit limit: 1030.456 becomes
     * "1030.46" and 12000000 becomes "9999999".
     */
    public static String formatAmountV2(String balanceAmount) {
        String balance = balanceAmount;
        if (Double.parseDouble(balance) > 9999999) {
            balance = "9999999";
        }
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        format.applyPattern("#######.##");
        balance = format.format(Double.parseDouble(balance));
        return balance;
    }

    /**
     * Returns the suffix that pads a formatted amount to two decimals. It adds ".00" when there is
     * no point, "0" when there is one decimal digit, and nothing when there are two. For "1,234.5"
     * the split yields "5", so "0" is added.
     */
    public static String requiredDecimalValue(String balanceAmount) {
        String decimalValue = "";
        if (balanceAmount.endsWith(".0")) {
            decimalValue = ".00";
        } else if (balanceAmount.contains(".")) {
            String splitValue[] = balanceAmount.split("\\.");
            if (splitValue[1].length() == 1) {
                decimalValue = "0";
            }
        } else {
            decimalValue = ".00";
        }
        return decimalValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the eSewa request code is handled. OK and code 2 both log the confirmation extra,
        // but only OK shows the success toast, and nothing is posted to the server from here.
        if (requestCode == PaymentUsingEsewa.REQUEST_CODE_PAYMENT_E_SEWA) {
            if (resultCode == RESULT_OK) {
                Log.i("Proof of Payment",
                        data.getStringExtra("com.esewa.android.sdk.paymentConfirmation"));
                Toast.makeText(this, "SUCCESSFUL PAYMENT", Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Canceled By User", Toast.LENGTH_SHORT).show();
            } else if (resultCode == 2) {
                Log.i("Proof of Payment",
                        data.getStringExtra("com.esewa.android.sdk.paymentConfirmation"));
            }

        }
    }

    @Override
    public void onKhaltiPaymentSuccess(JSONObject khaltiResponse, String amountPaidByKhalti) {
        // Khalti success posts the payment record to the server under the same gateway name used
        // when the reference number was requested.
        String paymentGateway = "Khalti Digital Wallet and Payment Gateway";
        postSuccessfulPayment(khaltiResponse, paymentGateway, amountPaidByKhalti);
    }

    private void navigateOnPaymentSuccess() {
        // RESULT_OK tells the launching screen the payment went through before this screen closes.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    private void callVedaServerBeforeInitiatePaymentForReferenceNumber(String method, String methodName) {
        String userEnteredAmount = payingAmountInput.getText().toString();
        // The server is sent the amount in paisa: "1030.5" gives 103050.0, cast to 103050, and any
        // fraction of a paisa is dropped by the long cast.
        long amount = (long) (Double.parseDouble(userEnteredAmount) * 100);//amount should be in paisa

        AccountJsonV2 accountJsonV2 = new AccountJsonV2(this);
        // The SDK launch waits for this callback. Only a successful reply with a reference number
        // continues; otherwise the server's message is shown as a warning.
        accountJsonV2.initiateEPayment(String.valueOf(amount),
                methodName, (success, referenceNumber, message) -> {
                    if (success) {
                        try {
                            processSdkPaymentAfterGettingReferenceNumber(method, referenceNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utilities.CustomToast.parsingErrorToast();
                        }
                    } else {
                        Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                    }
                });
    }

    private void processSdkPaymentAfterGettingReferenceNumber(String method, String referenceNumber) {
        //sdk payment
        switch (method) {
            // These keys must match the strings given in showPayWithKhaltiDialog. All five Khalti
            // routes share one helper that takes the key as the pay type, and an unmatched key
            // does nothing.
            case "Khalti":
            case "E-Banking":
            case "SCT":
            case "CIPS":
            case "M-Banking":
                getKhaltiSdkInformation(method, referenceNumber);
                break;
            case "ImePay":
                getImePaySdkInformation(referenceNumber);
                break;
        }
    }

    private void getKhaltiSdkInformation(String payType, String referenceNumber) {
        String remarks = kpgRemarks.getText().toString();
        // The remarks and the server reference number go to the Khalti helper as merchant extras
        // alongside the payment.
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchant_remarks", remarks);
        map.put("merchant_reference", referenceNumber);

        try {
            String data = getIntent().getStringExtra("paymentGateWayDetails");
            JSONArray gateWayArray = new JSONArray(data);
            // Scans the gateway list for the Khalti entry and starts the helper with its
            // merchant_key. The loop does not stop after a match, so each matching entry starts a
            // helper. A JSON error is only logged, so with a bad list no payment starts and no
            // message is shown.
            for (int i = 0; i < gateWayArray.length(); i++) {
                JSONObject gateWayObj = gateWayArray.getJSONObject(i);
                if (gateWayObj.getString("gateway").equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")) {
                    String merchantKey = gateWayObj.getString("merchant_key");
                    PaymentUsingKhalti paymentUsingKhalti = new PaymentUsingKhalti(this,
                            this, merchantKey, referenceNumber);
                    // The amount field itself, rather than its text, is handed to the helper.
                    paymentUsingKhalti.onPaymentInitializeSuccessOnVedaServer(payType, payingAmountInput, map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String getKhaltiSignUpKey() {
        String key = "";
        try {
            String data = getIntent().getStringExtra("paymentGateWayDetails");
            JSONArray gateWayArray = new JSONArray(data);
            // When several Khalti entries exist, the last one's signup_key wins; no entry or
            // unparseable JSON returns the empty default.
            for (int i = 0; i < gateWayArray.length(); i++) {
                JSONObject gateWayObj = gateWayArray.getJSONObject(i);
                if (gateWayObj.getString("gateway").equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway")) {
                    key = gateWayObj.getString("signup_key");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return key;
    }

    private void getImePaySdkInformation(String referenceNumber) {
        try {

            // The IME Pay helper gets the amount as typed, not converted to paisa as in the server
            // request.
            String amountOfFeeToPay = payingAmountInput.getText().toString();
            String data = getIntent().getStringExtra("paymentGateWayDetails");
            JSONArray gateWayArray = new JSONArray(data);
            // Merchant settings come from the IME Pay entry of the same gateway list; a missing
            // field throws JSONException, which is only logged.
            for (int i = 0; i < gateWayArray.length(); i++) {
                JSONObject gateWayObj = gateWayArray.getJSONObject(i);
                if (gateWayObj.getString("gateway").equalsIgnoreCase("IME Pay")) {
                    String imeMerchantUsername = gateWayObj.getString("merchant_username");
                    String imeMerchantPassword = gateWayObj.getString("merchant_password");
                    String imeMerchantName = gateWayObj.getString("merchant_name");
                    String imeMerchantCode = gateWayObj.getString("merchant_code");
                    String imeMerchantModule = gateWayObj.getString("merchant_module");

                    PaymentUsingImePay paymentUsingImePay = new PaymentUsingImePay(this, this);
                    paymentUsingImePay.setUpRequiredData(imeMerchantCode,
                            imeMerchantName, amountOfFeeToPay, referenceNumber, imeMerchantModule,
                            imeMerchantUsername, imeMerchantPassword, canTakePayment);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void postSuccessfulPayment(JSONObject walletResponse, String walletSystemName,
                                       String amountPaidFromWallet) {

        // The balance sent is the current due clamped at zero, so an advance such as "-500" is
        // posted as "0".
        String balanceAmount = dueAmount;

        if (Double.parseDouble(dueAmount) <= 0) {
            balanceAmount = "0";
        }

        // this kind of callback is only on khalti [ sdk ] for IME Pay [ SDK - no callback ]
        new AccountJsonV2(this).postSuccessfulPayment(walletResponse, walletSystemName,
                amountPaidFromWallet, canTakePayment, balanceAmount,
                (success, data, msg) -> {
                    // Only a confirmed post closes the screen; on failure the user stays here with
                    // no message.
                    if (success) {
                        navigateOnPaymentSuccess();
                    }
                });
    }

    @Override
    public void onImePayPaymentSuccess() {
        // IME Pay success closes the screen directly, without going through postSuccessfulPayment.
        navigateOnPaymentSuccess();
    }

    @Override
    public void onImePayPaymentError(String msg) {
        //call back means payment didn't success
    }
}
