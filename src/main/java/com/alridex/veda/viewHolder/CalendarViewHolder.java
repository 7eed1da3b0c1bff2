/*
 * Holds one calendar row for a RecyclerView. The constructor looks up the day, description and
 * date labels and the icon in the inflated row once, and the getters hand those same views to the
 * binding code, so rebinding a recycled row never repeats the lookups.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class CalendarViewHolder extends RecyclerView.ViewHolder {

    private TextView calendarDayTv, calendarDescTv, calendarDateTv;
    private ImageView calendarIcon;

    public TextView getCalendarDayTv() {
        return calendarDayTv;
    }

    /**
     * findViewById returns null when the row layout lacks an id, and the matching getter then
     * returns null.
     */
    public CalendarViewHolder(View itemView) {

        super(itemView);

        calendarDayTv = itemView.findViewById(R.id.calendarDayTv);
        calendarDescTv = itemView.findViewById(R.id.calendarDescriptionTv);
        calendarDateTv = itemView.findViewById(R.id.calendarDateTv);
        calendarIcon = itemView.findViewById(R.id.calendarIcon);
    }

    public TextView getCalendarDescTv() {
        return calendarDescTv;
    }

    public TextView getCalendarDateTv() {
        return calendarDateTv;
    }

    public ImageView getCalendarIcon() {
        return calendarIcon;
    }
}
