/*
 * RecyclerView calls getItemOffsets for each item and insets the item by the returned rectangle.
 */
package com.alridex.veda.Utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space, 8 dp, around every item of a vertical list: above the first item, below
 * every item and on both sides.
 */
public class EqualSpacingRecyclerViewItemDecorationLinearLayout extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // 8 dp converted to pixels: at density 2.0 this is 16 px, and at 1.5 it is 12.
        int spacing = Math.round(8 * view.getResources().getDisplayMetrics().density);
        outRect.left = spacing;
        outRect.right = spacing;
        // Only the first item gets top space; the others rely on the bottom space of the item
        // above, so every gap is one spacing wide.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? spacing : 0;
        outRect.bottom = spacing;
    }
}
