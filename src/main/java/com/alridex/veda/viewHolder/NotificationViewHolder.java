/*
 * Holds one notification card for a RecyclerView. The constructor finds the title, description and
 * date labels, the icon, the card view and an image view in the inflated item. Getters return them
 * so binding code can fill the card. Fields are assigned only here, so each getter keeps returning
 * the same widget across rebinds of a recycled holder.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    private TextView notificationTitle, notificationDesc, notificationDate;
    private ImageView notificationIcon, notificationImage;
    private CardView notiCardview;

    public CardView getNotiCardview() {
        return notiCardview;
    }

    public NotificationViewHolder(View itemView) {
        super(itemView);

        notificationTitle = itemView.findViewById(R.id.notificationTitleTV);
        notificationDesc = itemView.findViewById(R.id.notificationDescriptionTV);
        notificationDate = itemView.findViewById(R.id.notificationDateTv);
        notificationIcon = itemView.findViewById(R.id.notificationIcon);
        notiCardview = itemView.findViewById(R.id.noificationCardView);
        LinearLayout parentsRequirement = itemView.findViewById(R.id.parentsRequirement);
        // The image id notification_images must exist in the same layout as the labels above, or
        // getNotificationImage returns null.
        notificationImage = itemView.findViewById(R.id.notification_images);
    }

    public TextView getNotificationTitle() {
        return notificationTitle;
    }

    public TextView getNotificationDesc() {
        return notificationDesc;
    }

    public TextView getNotificationDate() {
        return notificationDate;
    }

    public ImageView getNotificationIcon() {
        return notificationIcon;
    }

    public ImageView getNotificationImage() {
        return notificationImage;
    }
}
