/*
 * Holds a timeline entry whose content is a nested homework RecyclerView. The constructor finds
 * that list and the getter returns it. The caller must attach a layout manager and an adapter
 * before any items appear.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class TimelineNowAssignmentViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerViewHomework;

    public RecyclerView getRecyclerViewHomework() {
        return recyclerViewHomework;
    }

    public TimelineNowAssignmentViewHolder(View itemView) {
        super(itemView);

        recyclerViewHomework = itemView.findViewById(R.id.recycler_view_homework);
        ImageView notificationIcon = itemView.findViewById(R.id.notificationIcon);
    }
}
