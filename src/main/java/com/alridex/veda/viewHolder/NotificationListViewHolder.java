/*
 * Holds one row of a notification list. The constructor resolves the title, detail, date, year and
 * teacher-name labels, a background layout, an image layout with its image view, and a
 * parents-availability icon. Getters hand these to the binding code. Fields are set only in the
 * constructor, so a recycled holder keeps the same widgets and a binder must reset any state it
 * changed for an earlier item.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class NotificationListViewHolder extends RecyclerView.ViewHolder {

    private TextView notificationTitleTV, notificationDateTV, notificationDetailTV, notificationYear, tvTeacherName;
    private LinearLayout notificationBackground, imageLayout;
    private ImageView notificationImageView, parentsAvailability;
    private View viewBackground;

    public TextView getNotificationYear() {
        return notificationYear;
    }

    public TextView getNotificationTitleTV() {
        return notificationTitleTV;
    }

    public TextView getNotificationDetailTV() {
        return notificationDetailTV;
    }

    public TextView getNotificationDateTV() {
        return notificationDateTV;
    }

    public LinearLayout getImageLayout() {
        return imageLayout;
    }

    public ImageView getNotificationImageView() {
        return notificationImageView;
    }

    public LinearLayout getNotificationBackground() {
        return notificationBackground;
    }

    public ImageView getParentsAvailability() {
        return parentsAvailability;
    }

    public TextView getTvTeacherName() {
        return tvTeacherName;
    }

    /**
     * Each lookup result is cached in a field once. A missing id yields null, and the matching
     * getter then returns null.
     */
    public NotificationListViewHolder(View itemView) {
        super(itemView);

        notificationTitleTV = itemView.findViewById(R.id.notificationTitleTV);
        notificationDetailTV = itemView.findViewById(R.id.notificationDetailTV);
        // The date label comes from notificationListDateTV, which is a different id from the one
        // the card holder uses for its date. The list layout must define this id.
        notificationDateTV = itemView.findViewById(R.id.notificationListDateTV);
        ImageView notificationIcon = itemView.findViewById(R.id.favBtn);
        notificationBackground = itemView.findViewById(R.id.notificationBackground);
        LinearLayout detailLayout = itemView.findViewById(R.id.detailLayout);
        imageLayout = itemView.findViewById(R.id.imageLayout);
        notificationImageView = itemView.findViewById(R.id.notificationIV);
        viewBackground = itemView.findViewById(R.id.view_background);
        notificationYear = itemView.findViewById(R.id.year);
        parentsAvailability = itemView.findViewById(R.id.ivParentsAvailability);
        tvTeacherName = itemView.findViewById(R.id.tvTeacherName);
    }
}
