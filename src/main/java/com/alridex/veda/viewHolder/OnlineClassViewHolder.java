/*
 * Holds one online-class row. The constructor finds the join button, the subject and date-time
 * labels and a meeting-type image and stores them in public fields. Binding code reads and writes
 * these fields directly instead of going through getters.
 */
package com.alridex.veda.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

public class OnlineClassViewHolder extends RecyclerView.ViewHolder {

    public Button btnJoinClass;
    public TextView tvSubjectName, tvClassDateTime;
    public ImageView meetingImageType;

    public OnlineClassViewHolder(@NonNull View itemView) {
        super(itemView);

        btnJoinClass = itemView.findViewById(R.id.btnJoinClass);
        tvSubjectName = itemView.findViewById(R.id.tvSubjectName);
        tvClassDateTime = itemView.findViewById(R.id.tvClassDateTime);
        meetingImageType = itemView.findViewById(R.id.meetingImageType);
    }
}
