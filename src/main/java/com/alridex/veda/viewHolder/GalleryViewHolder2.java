/*
 * Holds a gallery row with two images. The constructor finds the title, date and icon, the first
 * and second images, and two more labels, and getters expose them to the code that binds a gallery
 * entry. Because RecyclerView reuses holders, whatever a binder sets on these views stays until
 * the next bind overwrites it.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class GalleryViewHolder2 extends RecyclerView.ViewHolder {

    private TextView galleryTitle2, galleryDate2, moreImageTV, backgroundColorTV;
    private ImageView galleryIcon2, firstImage, secondImage;

    public TextView getBackgroundColorTV() {
        return backgroundColorTV;
    }

    public TextView getMoreImageTV() {
        return moreImageTV;
    }

    public TextView getGalleryTitle2() {
        return galleryTitle2;
    }

    public TextView getGalleryDate2() {
        return galleryDate2;
    }

    public ImageView getGalleryIcon2() {
        return galleryIcon2;
    }

    public ImageView getFirstImage() {
        return firstImage;
    }

    public ImageView getSecondImage() {
        return secondImage;
    }

    /**
     * Every field is assigned here and never reassigned, so each getter returns the same view
     * object for the holder's whole life.
     */
    public GalleryViewHolder2(View itemView) {
        super(itemView);

        galleryTitle2 = itemView.findViewById(R.id.galleryTitleTV2);
        galleryDate2 = itemView.findViewById(R.id.galleryDateTv2);
        galleryIcon2 = itemView.findViewById(R.id.galleryIcon2);
        firstImage = itemView.findViewById(R.id.firstImage);
        secondImage = itemView.findViewById(R.id.secondImage);
        LinearLayout imageFrameLayout2 = itemView.findViewById(R.id.imageFrameLayout2);
        LinearLayout imageLayout2 = itemView.findViewById(R.id.imageLayout2);
        moreImageTV = itemView.findViewById(R.id.moreImageTV);
        backgroundColorTV = itemView.findViewById(R.id.backgroundColorTV);
    }
}
