/*
 * Holds a timeline entry with a map and its container layout, both returned by getters. A MapView
 * shows nothing until its owner forwards lifecycle calls such as onCreate and onResume and
 * requests the map, so the binding code has to do that for mapViewNow.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.alridex.school_of_mathematical_science_kathmandu.R;

public class TimelineNowBusRouteViewHolder extends RecyclerView.ViewHolder {

    private MapView mapViewNow;
    private RelativeLayout mainContainerLayout;

    public MapView getMapViewNow() {
        return mapViewNow;
    }

    public RelativeLayout getMainContainerLayout() {
        return mainContainerLayout;
    }

    public TimelineNowBusRouteViewHolder(View itemView) {
        super(itemView);

        mapViewNow = itemView.findViewById(R.id.maps_view_now);
        ImageView notificationIcon = itemView.findViewById(R.id.notificationIcon);
        mainContainerLayout = itemView.findViewById(R.id.main_container);
    }
}
