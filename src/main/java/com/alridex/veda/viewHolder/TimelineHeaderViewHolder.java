/*
 * Holds the timeline header row, which has only a user thumbnail image. The constructor finds the
 * image once, and getUserThumb returns it for the binder to load into.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class TimelineHeaderViewHolder extends RecyclerView.ViewHolder {

    ImageView userThumb;

    public ImageView getUserThumb() {
        return userThumb;
    }

    public TimelineHeaderViewHolder(View itemView) {
        super(itemView);

        userThumb = itemView.findViewById(R.id.userThumb);
    }

}
