/*
 * Holds a timeline entry that wraps a nested homework RecyclerView. The constructor finds the list
 * in the row and the getter returns it. Items appear only after the caller sets a layout manager
 * and an adapter on it.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class TimelineNowHomeworkViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerViewHomework;

    public RecyclerView getRecyclerViewHomework() {
        return recyclerViewHomework;
    }

    public TimelineNowHomeworkViewHolder(View itemView) {
        super(itemView);

        recyclerViewHomework = itemView.findViewById(R.id.recycler_view_homework);
        ImageView notificationIcon = itemView.findViewById(R.id.notificationIcon);
    }
}
