/*
 * Shows a list of payments in a RecyclerView, one row per NoBillingModel.Data item, all using a
 * single row layout. Each bind parses the item's payment-detail JSON and divides its amount by
 * 100. It then formats the result with formatAmount, which pads it to two decimals through
 * requiredDecimalValue. The row also shows the gateway as its title and a converted pay date, with
 * a green indicator.
 */
package com.alridex.veda.Account.unused;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.NoBillingModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountNoBillingAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<NoBillingModel.Data> noBillingList;
    private SharedPreferences sharedPreferences;

    /**
     * Keeps the list by reference, so later changes to it appear after a notify call. The list
     * must be non-null because getItemCount reads its size.
     */
    public AccountNoBillingAdapter(List<NoBillingModel.Data> noBillingList, Activity activity) {
        this.noBillingList = noBillingList;
        this.activity = activity;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        final String primaryColor = sharedPreferences.getString("primaryColor", "");
    }

    /**
     * Returns the base adapter's type, so every row shares one view type and is bound through
     * DataVH.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.account_no_billing_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DataVH) {
            DataVH vh = (DataVH) holder;

            try {
                // Example: a payment detail of {"amount":"150050"} gives 1500.5, which is
                // formatted as "1,500.50" and shown as "Rs. 1,500.50/-". A malformed JSON string
                // or a missing amount key lands in the catch, which blanks the total so a reused
                // holder does not keep an old amount.
                final JSONObject paymentDetail = new JSONObject(noBillingList.get(position).getPaymentDetail());
                Double amount = (Double.parseDouble(paymentDetail.getString("amount")) / 100);
                String formattedAmount = formatAmount(String.valueOf(amount));
                vh.tvTotalPaid.setText("Rs. " + formattedAmount + "/-");
                Log.e("amount", String.valueOf(amount));
            } catch (JSONException e) {
                vh.tvTotalPaid.setText("");
                e.printStackTrace();
            }
            vh.tvTitle.setText("");
            // The date comes from the item's pay date, passed through Utilities.convertIntoDate.
            vh.tvDate.setText(Utilities.convertIntoDate(noBillingList.get(position).getPay_date()));
            // Every no-billing row gets the same green indicator tint.
            vh.ivIndicator.setColorFilter(activity.getResources().getColor(R.color.present_green));

            vh.tvTitle.setText(noBillingList.get(position).getGateway());

        }

    }

//    ---------------------------------- DATA VH ----------------------------------------------------

    private class DataVH extends RecyclerView.ViewHolder {

        LinearLayout llRemaining, llTotalPaid, llPreviousDue, llPreviousAdvance, llCurrentMonthFee;
        TextView tvTotalPaidLabel, tvRemaining, tvTotalPaid, tvPreviousDue, tvPreviousAdvance, tvCurrentFee;
        TextView tvTitle, tvDate;
        TextView remainingText;
        ImageView ivIndicator;

        /**
         * Looks up the child views once when the row is inflated, so each bind reuses these
         * references.
         */
        public DataVH(@NonNull View itemView) {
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
            remainingText = itemView.findViewById(R.id.remainingText);
        }
    }

    @Override
    public int getItemCount() {
        return noBillingList.size();
    }

    /**
     * Uses US symbols and at most two fraction digits. DecimalFormat keeps only the last grouping
     * interval of a pattern, so this groups by three: 1234567.5 becomes "1,234,567.5", and
     * requiredDecimalValue then adds "0". Whole values come out with no point, so 1500.0 gives
     * "1,500" and then ".00". A non-numeric amount makes parseDouble throw NumberFormatException.
     */
    public static String formatAmount(String amount) {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formatter.applyPattern("##,##,###.##");
        String formattedAmount = formatter.format(Double.parseDouble(amount));
        formattedAmount = formattedAmount + requiredDecimalValue(formattedAmount);
        return formattedAmount;

    }

    /**
     * Returns the suffix that brings a formatted amount to two decimals: "0" when one fraction
     * digit follows the point and "" when there are already two. It returns ".00" when there is no
     * point or the text ends in ".0".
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
        } else
            return ".00";
    }
}
