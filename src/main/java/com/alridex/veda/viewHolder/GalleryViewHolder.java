/*
 * Holds one gallery row for a RecyclerView. The constructor resolves the title and date labels,
 * the main image and the icon from the row view, and the getters return them for binding. The
 * lookups happen once per holder, so a recycled row keeps the same widgets while only their
 * content is rebound.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class GalleryViewHolder extends RecyclerView.ViewHolder {

    private TextView galleryTitle, galleryDate;
    private ImageView galleryImage, galleryIcon;

    public ImageView getGalleryImage() {
        return galleryImage;
    }

    public GalleryViewHolder(View itemView) {
        super(itemView);

        galleryTitle = itemView.findViewById(R.id.galleryTitleTV);
        galleryDate = itemView.findViewById(R.id.galleryDateTv);
        galleryImage = itemView.findViewById(R.id.galleryImage);
        galleryIcon = itemView.findViewById(R.id.galleryIcon);
        FrameLayout imageFrameLayout = itemView.findViewById(R.id.imageFrameLayout);

    }

    public ImageView getGalleryIcon() {
        return galleryIcon;
    }

    public TextView getGalleryTitle() {
        return galleryTitle;
    }

    public TextView getGalleryDate() {
        return galleryDate;
    }
}
