package com.alridex.veda.viewHolder;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

/**
 * Caches the views of one event card. A layout listener set up in the constructor keeps the event
 * image square.
 */
public class EventViewHolder extends RecyclerView.ViewHolder {

    private TextView eventTitle, eventDate, eventDesc;
    private ImageView eventIcon, eventImage;
    private CardView eventCardView;
    private LinearLayout eventImageLayout;

    public LinearLayout getEventImageLayout() {
        return eventImageLayout;
    }

    public TextView getEventTitle() {
        return eventTitle;
    }

    public TextView getEventDate() {
        return eventDate;
    }

    public ImageView getEventIcon() {
        return eventIcon;
    }

    public TextView getEventDesc() {
        return eventDesc;
    }

    public ImageView getEventImage() {
        return eventImage;
    }

    public CardView getEventCardView() {
        return eventCardView;
    }

    public EventViewHolder(final View itemView) {

        super(itemView);

        eventTitle = itemView.findViewById(R.id.eventTitle);
        eventDate = itemView.findViewById(R.id.eventDateTv);
        eventDesc = itemView.findViewById(R.id.eventDescriptionTv);
        eventImage = itemView.findViewById(R.id.eventIV);
        eventIcon = itemView.findViewById(R.id.eventIcon);
        eventCardView = itemView.findViewById(R.id.eventCardView);
        eventImageLayout = itemView.findViewById(R.id.eventImageLayout);

        // Before the first layout pass getWidth() is 0, so the size is set from a layout callback.
        // Once the width is known the listener removes itself, so the window does not keep the
        // holder. The image stays square, e.g. 320 px wide gives 320 px tall.
        eventImageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //Height of the image becomes equal to its width
                eventImage.getLayoutParams().height = eventImage.getWidth();
                eventImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Changing the params object in place does not start a new measure by itself, so
                // this call is needed for the new height to apply.
                eventImage.requestLayout();
                if (eventImage.getWidth() > 0) {
                    eventImageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

    }
}
