/*
 * Holds a timeline divider row made of a text label and a plain divider view, both found once in
 * the constructor. The fields are package-private, so classes in this package can read them
 * without the getters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class TimelineDivider_Viewholder extends RecyclerView.ViewHolder {

    TextView dividerTextTV;
    View dividerView;

    public TextView getDividerTextTV() {
        return dividerTextTV;
    }

    public View getDividerView() {
        return dividerView;
    }

    public TimelineDivider_Viewholder(View itemView) {
        super(itemView);

        dividerTextTV = itemView.findViewById(R.id.dividerText);
        dividerView = itemView.findViewById(R.id.divider);
    }
}
