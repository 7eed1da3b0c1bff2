/*
 * Shows an account statement in a RecyclerView. Position 0 is a summary header built from the
 * AccountModelV2.Data passed in, and each later position n shows transaction n-1 of the list.
 * getItemViewType picks the header, a refund row or a general row; onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills it, formatting money with formatAmount and
 * requiredDecimalValue. Tapping a general row opens invoiceDetailDialog, which lists the
 * transaction's details through AccountDetailsAdapter. The dialog's title and button use the
 * primary color, which the constructor reads from default SharedPreferences.
 */
package com.alridex.veda.Account.unused;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AccountDetailsAdapter;
import com.alridex.veda.model.AccountModelV2;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

class AccountRecycleViewAdapterV2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the transactions in display order. Each one sits one position below its row, because
     * the header takes position 0.
     */
    private List<AccountModelV2.Transactions> accountInvoiceList;
    private Activity activity;
    private AccountModelV2.Data accountModel;
    /**
     * Read once in the constructor. Color.parseColor in invoiceDetailDialog throws
     * IllegalArgumentException for the empty default, so a valid color must be stored under
     * primaryColor before a row is tapped.
     */
    private String primaryColor;

    public AccountRecycleViewAdapterV2(List<AccountModelV2.Transactions> accountInvoiceList, Activity activity, AccountModelV2.Data accountModel) {
        this.activity = activity;
        this.accountModel = accountModel;
        primaryColor = PreferenceManager.getDefaultSharedPreferences(this.activity).getString("primaryColor", "");
        this.accountInvoiceList = accountInvoiceList;
    }

    /**
     * Returns 0 for the header, 2 for a transaction whose type equals "refund" in any case, and 1
     * for every other transaction. Example: a list of [invoice, refund, payment] gives types 0, 1,
     * 2, 1 for positions 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            if (accountInvoiceList.get(position - 1).getTransaction_type().equalsIgnoreCase("refund")) {
                return 2;
            } else {
                return 1;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type from getItemViewType has its own holder class and layout, and onBindViewHolder
        // tells them apart with instanceof.
        switch (viewType) {
            case 0:
                return new HeaderVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycleview_account_header_row, parent, false));
            case 1:
                return new DataVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycleview_account_data_row, parent, false));
            case 2:
                return new RefundVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycleview_refund_data_row, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderVH) {

            HeaderVH vh = (HeaderVH) holder;

            // The balance string is parsed as a double. A positive value is shown as due, while
            // zero or a negative value is shown as an advance using its absolute value. Example:
            // "-250" shows "Advance Amount" with formatAmount("250.0"), which gives "250.00".
            if (Double.parseDouble(accountModel.getRemaining_due_with_fine()) > 0) {
                vh.dueAmountTitle.setText(vh.itemView.getContext().getString(R.string.due_amount));
                vh.total_due_amount.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), formatAmount(accountModel.getRemaining_due_with_fine())));
            } else {
                vh.dueAmountTitle.setText("Advance Amount");
                vh.total_due_amount.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), formatAmount(String.valueOf(Math.abs(Double.parseDouble(accountModel.getRemaining_due_with_fine()))))));
            }
            // The fine line is shown only for a positive fine; otherwise it is set to GONE.
            if (Double.parseDouble(accountModel.getFine()) > 0) {
                vh.fine_amount.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.fine_amount_text_with_amount), formatAmount(accountModel.getFine())));
                vh.fine_amount.setVisibility(View.VISIBLE);
            } else {
                vh.fine_amount.setVisibility(View.GONE);
            }


        } else if (holder instanceof DataVH) {

            DataVH vh = (DataVH) holder;
            // Subtracting one from the position skips the header.
            AccountModelV2.Transactions transactions = accountInvoiceList.get(position - 1);
            vh.tvDate.setText(Utilities.excludeTime(transactions.getConfigured_date_time()));
            // previousDue holds the absolute value as text, while the signed previous_due decides
            // which field receives it. Example: "-300" gives previous_due -300.0 and previousDue
            // "300.0".
            Float previous_due = Float.parseFloat(transactions.getPrevious_due());
            String previousDue = String.valueOf(previous_due);
            previousDue = String.valueOf(Math.abs(Double.parseDouble(previousDue)));

            // Invoices are matched ignoring case, but payments only in lower case. A type that
            // matches neither branch gets only its date set, so its other views keep whatever the
            // recycled holder showed before.
            if (transactions.getTransaction_type().equalsIgnoreCase("invoice")) {
                StringBuilder detail = new StringBuilder();

                // Joins the periods with commas and no trailing comma, e.g. [P1, P2, P3] becomes
                // "P1,P2,P3". An empty list gives an empty title.
                for (int i = 0; i < transactions.getPeriods().size(); i++) {
                    if (i == transactions.getPeriods().size() - 1) {
                        detail.append(transactions.getPeriods().get(i));
                    } else {
                        detail.append(transactions.getPeriods().get(i));
                        detail.append(",");
                    }
                }

                vh.invoiceNumber.setText("(" + vh.itemView.getContext().getResources().getString(R.string.invoice_no) + transactions.getNumber() + ")");
                // Type "3" shows "NA" in place of the periods.
                vh.tvTitle.setText(transactions.getType().equals("3")?"NA":detail.toString());
                // A non-negative previous balance goes to the due field and the advance field gets
                // 0.0. A negative one goes to the advance field and the due field gets 0.0, so
                // only one of the two carries an amount.
                vh.tvPreviousDue.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), (previous_due >= 0) ? formatAmount(previousDue) : 0.0));
                vh.tvPreviousAdvance.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), (previous_due < 0) ? formatAmount(previousDue) : 0.0));
                // The fee and the remaining due are passed to the format string as received,
                // without formatAmount.
                vh.tvCurrentFee.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), transactions.getTotal_fee_amount()));
                vh.tvTotalPaidLabel.setText(vh.itemView.getContext().getResources().getString(R.string.due_amount));
                vh.tvTotalPaid.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), transactions.getRemaining_due()));
                // Invoice rows show the current bill block and hide the remaining block, the
                // month-fee block and the top space. The payment branch sets these same views the
                // other way, so a recycled holder never keeps blocks from the other row kind.
                vh.ivIndicator.setColorFilter(Color.WHITE);
                vh.llRemaining.setVisibility(View.GONE);
                vh.llCurrentMonthFee.setVisibility(View.GONE);
                vh.llCurrentBillAmount.setVisibility(View.VISIBLE);
                vh.topSpace.setVisibility(View.GONE);
            } else if (transactions.getTransaction_type().equals("payment")) {

                vh.tvTitle.setText(R.string.bill_paid);
                vh.invoiceNumber.setText("(" + vh.itemView.getContext().getResources().getString(R.string.receipt_no) + transactions.getNumber() + ")");
                // A negative remaining due is labelled as an advance. In either case the amount
                // below shows its absolute value.
                if (Float.parseFloat(transactions.getRemaining_due()) < 0) {
                    vh.remainingText.setText(vh.itemView.getContext().getResources().getString(R.string.advance));
                } else {
                    vh.remainingText.setText(vh.itemView.getContext().getResources().getString(R.string.remaining));
                }
                vh.tvRemaining.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), formatAmount(String.valueOf(Math.abs(Double.parseDouble(transactions.getRemaining_due()))))));
                vh.tvPreviousAdvance.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), (previous_due < 0) ? formatAmount(previousDue) : 0.0));
                vh.tvPreviousDue.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), (previous_due >= 0) ? formatAmount(previousDue) : 0.0));
                vh.tvTotalPaidLabel.setText(vh.itemView.getContext().getResources().getString(R.string.total_paid));
                // Total paid is the fee plus the fine, summed as floats before formatting.
                // Example: a fee of "1000" and a fine of "50" give 1050.0, shown as "1,050.00".
                vh.tvTotalPaid.setText(String.format(vh.itemView.getContext().getResources().getString(R.string.rs_for_amount_2_account), formatAmount(String.valueOf(Float.parseFloat(transactions.getTotal_fee_amount()) + Float.parseFloat(transactions.getFine_amount())))));
                // Payment rows get a green indicator, while invoice rows get a white one.
                vh.ivIndicator.setColorFilter(activity.getResources().getColor(R.color.present_green));
                vh.llCurrentMonthFee.setVisibility(View.GONE);
                vh.llCurrentBillAmount.setVisibility(View.GONE);
                vh.llRemaining.setVisibility(View.VISIBLE);
                vh.topSpace.setVisibility(View.VISIBLE);

            }
        } else if (holder instanceof RefundVH) {

            RefundVH vh = (RefundVH) holder;

            // Refund rows also sit one position below their list index.
            AccountModelV2.Transactions transactions = accountInvoiceList.get(position - 1);
            vh.tvDate.setText(Utilities.excludeTime(transactions.getConfigured_date_time()));
            Float previous_due = Float.parseFloat(transactions.getPrevious_due());

            // The sign of the remaining due picks which previous-balance block is visible. The
            // sign of previous_due picks which field receives the amount.
            if (Float.parseFloat(transactions.getRemaining_due()) < 0) {
                vh.llPreviousAdvance.setVisibility(View.VISIBLE);
                vh.llPreviousDue.setVisibility(View.GONE);
            } else {
                vh.llPreviousAdvance.setVisibility(View.GONE);
                vh.llPreviousDue.setVisibility(View.VISIBLE);
            }
            vh.tvTitle.setText("REFUND");
            // The ternary yields either the formatted absolute amount or the double 0.0, so the
            // empty field reads "Rs. 0.0/-". Example: a previous due of "-120" gives "Rs.
            // 120.00/-" here and "Rs. 0.0/-" in the due field.
            vh.tvPreviousAdvance.setText("Rs. " + (previous_due < 0 ? formatAmount(String.valueOf(Math.abs(Double.parseDouble(transactions.getPrevious_due())))) : 0.0) + "/-");
            vh.tvPreviousDue.setText("Rs. " + (previous_due >= 0 ? formatAmount(String.valueOf(Math.abs(Double.parseDouble(transactions.getPrevious_due())))) : 0.0) + "/-");
            vh.tvTotalPaidLabel.setText("Total Refund");
            // The refund total is formatted but not made absolute.
            vh.tvTotalPaid.setText("Rs. " + formatAmount(transactions.getTotal_fee_amount()));
            vh.ivIndicator.setColorFilter(activity.getResources().getColor(R.color.present_green));
        }
    }


    class HeaderVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView dueAmountTitle, total_due_amount, fine_amount;

        /**
         * Holds the three summary text views that are bound for position 0.
         */
        HeaderVH(View itemView) {
            super(itemView);
            total_due_amount = itemView.findViewById(R.id.total_due_amount);
            fine_amount = itemView.findViewById(R.id.fine_amount);
            dueAmountTitle = itemView.findViewById(R.id.dueAmountTitle);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

            }
        }
    }

    //    ---------------------------------------------------DATA VH--------------------------------------------------------|
    class DataVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        View topSpace;
        LinearLayout llCurrentBillAmount, llRemaining, llTotalPaid, llPreviousDue, llPreviousAdvance, llCurrentMonthFee;
        TextView tvTotalPaidLabel, tvRemaining, tvTotalPaid, tvPreviousDue, tvPreviousAdvance, tvCurrentFee;
        TextView tvTitle, tvDate;
        TextView remainingText;
        TextView invoiceNumber;
        ImageView ivIndicator;

        DataVH(View itemView) {
            super(itemView);

            topSpace = itemView.findViewById(R.id.topSpace);
            llRemaining = itemView.findViewById(R.id.llRemaining);
            llTotalPaid = itemView.findViewById(R.id.llTotalPaid);
            llPreviousDue = itemView.findViewById(R.id.llPreviousDue);
            llPreviousAdvance = itemView.findViewById(R.id.llPreviousAdvance);
            llCurrentMonthFee = itemView.findViewById(R.id.llCurrentMonthFee);

            tvTotalPaidLabel = itemView.findViewById(R.id.tvTotalPaidLabel);
            llCurrentBillAmount = itemView.findViewById(R.id.llCurrentBillAmount);
            tvRemaining = itemView.findViewById(R.id.tvRemaining);
            tvTotalPaid = itemView.findViewById(R.id.tvTotalPaid);
            tvPreviousDue = itemView.findViewById(R.id.tvPreviousDue);
            tvPreviousAdvance = itemView.findViewById(R.id.tvPreviousAdvance);
            tvCurrentFee = itemView.findViewById(R.id.tvCurrentFee);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIndicator = itemView.findViewById(R.id.ivIndicator);
            tvDate = itemView.findViewById(R.id.tvDate);
            remainingText = itemView.findViewById(R.id.remainingText);
            invoiceNumber = itemView.findViewById(R.id.invoiceNumber);

            // Tapping anywhere on the card opens the detail dialog for this row.
            itemView.findViewById(R.id.mainCard).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Subtracting one from getAdapterPosition maps the row back to its transaction,
            // matching the offset used when binding.
            AccountModelV2.Transactions transactions = accountInvoiceList.get(getAdapterPosition() - 1);
            invoiceDetailDialog(transactions, getAdapterPosition() - 1);
        }
    }

    class RefundVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout llRemaining, llTotalPaid, llPreviousDue, llPreviousAdvance, llCurrentMonthFee;
        TextView tvTotalPaidLabel, tvRemaining, tvTotalPaid, tvPreviousDue, tvPreviousAdvance, tvCurrentFee;
        TextView tvTitle, tvDate;
        ImageView ivIndicator;

        /**
         * Looks up the same ids as DataVH, except the remaining label, invoice number, current
         * bill block and top space.
         */
        RefundVH(View itemView) {

            super(itemView);

            llRemaining = itemView.findViewById(R.id.llRemaining);
            llTotalPaid = itemView.findViewById(R.id.llTotalPaid);
            llPreviousDue = itemView.findViewById(R.id.llPreviousDue);
            llPreviousAdvance = itemView.findViewById(R.id.llPreviousAdvance);
            llCurrentMonthFee = itemView.findViewById(R.id.llCurrentMonthFee);

            tvTotalPaidLabel = itemView.findViewById(R.id.tvTotalPaidLabel);
            tvRemaining = itemView.findViewById(R.id.tvRemaining);
            tvTotalPaid = itemView.findViewById(R.id.tvTotalPaid);
            tvPreviousDue = itemView.findViewById(R.id.tvPreviousDue);
            tvPreviousAdvance = itemView.findViewById(R.id.tvPreviousAdvance);
            tvCurrentFee = itemView.findViewById(R.id.tvCurrentFee);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivIndicator = itemView.findViewById(R.id.ivIndicator);
            tvDate = itemView.findViewById(R.id.tvDate);

            itemView.findViewById(R.id.mainCard).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

    /**
     * Adds one row for the header. A null list gives no rows at all, not even the header.
     */
    @Override
    public int getItemCount() {
        if (accountInvoiceList != null) {
            return accountInvoiceList.size() + 1;
        } else {
            return 0;
        }
    }

    /**
     * Builds and shows a dialog for one transaction. position is the transaction's list index, so
     * accountInvoiceList.get(position) is the same transaction that is passed in.
     */
    @SuppressLint("SetTextI18n")
    private void invoiceDetailDialog(AccountModelV2.Transactions transactions, int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View view = View.inflate(activity, R.layout.dialog_account_bill_detail, null);
        builder.setView(view);

        RecyclerView rvDetail = view.findViewById(R.id.rvDetail);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView totalAmount = view.findViewById(R.id.totalAmount);

        // Invoice totals show the fee without the "Rs. " prefix, and payment totals show the fee
        // plus the fine with it. Other types keep the layout's default text.
        if (transactions.getTransaction_type().equals("invoice")) {
            totalAmount.setText(formatAmount(transactions.getTotal_fee_amount()));
        } else if (transactions.getTransaction_type().equals("payment")) {
            totalAmount.setText("Rs. " + formatAmount(String.valueOf(Float.parseFloat(transactions.getTotal_fee_amount()) + Float.parseFloat(transactions.getFine_amount()))));
        }

        // parseColor accepts a value such as "#RRGGBB" or a named color.
        tvTitle.setBackgroundColor(Color.parseColor(primaryColor));
        tvTitle.setText(Utilities.excludeTime(transactions.getConfigured_date_time()));

        // The nested list uses a vertical linear layout with equal item spacing and shows this
        // transaction's details.
        rvDetail.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvDetail.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        rvDetail.setAdapter(new AccountDetailsAdapter(activity, accountInvoiceList.get(position)));

        final Button btn_done = view.findViewById(R.id.btnDone);
        btn_done.setBackgroundColor(Color.parseColor(primaryColor));
        // The dialog is created before the listener is set, so the Done lambda can capture it and
        // dismiss it.
        final AlertDialog alertDialog = builder.create();

        btn_done.setOnClickListener(view1 -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Formats like the no-billing adapter, with a debug log added. It uses US symbols and at most
     * two fraction digits, and groups by three because DecimalFormat uses only the pattern's last
     * grouping interval. Example: "1234567.5" gives "1,234,567.5" and then "1,234,567.50", while
     * "1500" gives "1,500" and then "1,500.00".
     */
    public static String formatAmount(String amount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern("##,##,###.##");
        String formattedAmount = formatter.format(Double.parseDouble(amount));
        formattedAmount = formattedAmount + requiredDecimalValue(formattedAmount);
        Log.d("Account RV", "Amount to format : " + amount + " , Formatted Amount : " + formattedAmount);
        return formattedAmount;
    }

    /**
     * Pads a formatted amount to two decimals. It returns "0" after a single fraction digit and
     * nothing after two, and ".00" when there is no point or the text ends in ".0".
     */
    public static String requiredDecimalValue(String amount) {
        if (amount.endsWith(".0")) {
            return ".00";
        } else if (amount.contains(".")) {
            if (amount.split("\\.")[1].length() == 1) {
                return "0";
            } else {
                return "";
            }
        } else {
            return ".00";
        }
    }

}
