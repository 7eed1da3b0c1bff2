/*
 * Holds a payment card row. The constructor finds the payment icon, the card, the icon container
 * and a view flipper and stores them in public fields. It also gives the flipper its in and out
 * animations, so later child changes made by the binding code animate without further setup.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class KhaltiViewHolder extends RecyclerView.ViewHolder {

    public ImageView paymentIcon;
    public CardView khaltiCardView;
    public RelativeLayout iconRL;
    public ViewFlipper viewFlipper;


    public KhaltiViewHolder(@NonNull View itemView) {
        super(itemView);

        TextView cardTitleTV = itemView.findViewById(R.id.cardTitle);
        TextView cardMessageTV = itemView.findViewById(R.id.cardMessage);
        paymentIcon = itemView.findViewById(R.id.paymentIcon);
        khaltiCardView = itemView.findViewById(R.id.khaltiCardView);
        iconRL = itemView.findViewById(R.id.iconRL);
        viewFlipper = itemView.findViewById(R.id.flipperView);

        // The animations are loaded from resources through the row's context and run each time the
        // flipper changes its displayed child.
        viewFlipper.setInAnimation(itemView.getContext(), R.anim.enter_from_right);
        viewFlipper.setOutAnimation(itemView.getContext(), R.anim.exit_to_left);
    }
}
