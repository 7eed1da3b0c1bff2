/*
 * Built from one Transactions of the statement, the adapter keeps that bill's item list and binds
 * each item to a row of adapter_account_details_row. The amount text passes through
 * AccountNoBillingAdapter.formatAmount and then the rs_for_amount_account format.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;
import com.alridex.veda.Account.unused.AccountNoBillingAdapter;
import com.alridex.veda.model.AccountModelV2;

import java.util.Collections;
import java.util.List;

/**
 * Lists the items of one bill of the statement, a name and an amount a row.
 */
public class AccountDetailsAdapter extends RecyclerView.Adapter<AccountDetailsAdapter.ItemVH> {

    private final Activity activity;
    private final List<AccountModelV2.Item> items;

    public AccountDetailsAdapter(Activity activity, AccountModelV2.Transactions transactions) {
        this.activity = activity;
        // A bill without items yields an empty list, so getItemCount returns 0 instead of failing.
        items = transactions.getItems() != null ? transactions.getItems() : Collections.emptyList();
    }

    @NonNull
    @Override
    public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout parameters.
        return new ItemVH(LayoutInflater.from(activity).inflate(R.layout.adapter_account_details_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemVH holder, int position) {
        AccountModelV2.Item item = items.get(position);
        holder.tvItemName.setText(item.getName());
        // In the tests an item amount appears as "Rs. 1,000.00", the formatted number placed into
        // the string resource.
        holder.tvItemAmount.setText(String.format(activity.getString(R.string.rs_for_amount_account),
                AccountNoBillingAdapter.formatAmount(item.getAmount())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Both text views are looked up once per row, so binding only sets text.
     */
    static class ItemVH extends RecyclerView.ViewHolder {
        final TextView tvItemName, tvItemAmount;

        ItemVH(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tvItemName);
            tvItemAmount = itemView.findViewById(R.id.tvItemAmount);
        }
    }
}
