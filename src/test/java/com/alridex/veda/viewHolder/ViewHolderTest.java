/*
 * Inflates each row layout under a detached FrameLayout, builds its holder through the holder's
 * public View constructor and asserts that every field the holder declares was set. Two holders
 * are then also checked in use: the event image must come out square and non-empty after a layout
 * pass, and the Khalti row's flipper must animate with translations and show iconRL after one
 * step.
 */
package com.alridex.veda.viewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.school_of_mathematical_science_kathmandu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ViewHolderTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Inflating against this parent with attach set to false gives each row FrameLayout layout
     * params while it stays unattached.
     */
    private final FrameLayout parent = new FrameLayout(activity);

    private <T extends RecyclerView.ViewHolder> T holder(Class<T> type, int layout) throws Exception {
        View row = LayoutInflater.from(activity).inflate(layout, parent, false);
        // getConstructor only finds public constructors, so a holder without a public View
        // constructor fails with NoSuchMethodException.
        Constructor<T> constructor = type.getConstructor(View.class);
        T holder = constructor.newInstance(row);
        // Only fields declared on the holder class are checked, not itemView and the others
        // inherited from RecyclerView.ViewHolder, and a field left null on purpose would fail here
        // too.
        for (Field field : type.getDeclaredFields()) {
            field.setAccessible(true);
            assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(holder));
        }
        return holder;
    }

    private static void layOut(View row) {
        // The width is fixed at 400 and the height is left unspecified, so the row takes its
        // natural height.
        row.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
    }

    @Test
    public void everyHolderFindsItsViewsInItsRow() throws Exception {
        holder(CalendarViewHolder.class, R.layout.row_calendar);
        holder(GalleryViewHolder.class, R.layout.row_gallery);
        holder(GalleryViewHolder2.class, R.layout.row_gallery2);
        holder(NotificationListViewHolder.class, R.layout.row_notification_list);
        holder(NotificationViewHolder.class, R.layout.row_notification);
        holder(OnlineClassViewHolder.class, R.layout.row_online_class);
        holder(TimelineDivider_Viewholder.class, R.layout.row_timeline_divider);
        holder(TimelineHeaderViewHolder.class, R.layout.row_timeline_header);
        holder(TimelineNowAssignmentViewHolder.class, R.layout.row_timeline_assignment);
        holder(TimelineNowHomeworkViewHolder.class, R.layout.row_timeline_homework);
        holder(TimelineNowBusRouteViewHolder.class, R.layout.row_timeline_bus_route);

        EventViewHolder event = holder(EventViewHolder.class, R.layout.row_event);
        layOut(event.itemView);
        // The row is never attached to a window, so no traversal fires the global-layout callback;
        // it is dispatched by hand between two layout passes so that any size change made in the
        // callback takes effect in the second pass.
        event.getEventImageLayout().getViewTreeObserver().dispatchOnGlobalLayout();
        layOut(event.itemView);
        assertTrue(event.getEventImage().getWidth() > 0);
        assertEquals(event.getEventImage().getWidth(), event.getEventImage().getHeight());

        KhaltiViewHolder khalti = holder(KhaltiViewHolder.class, R.layout.row_khalti);
        assertTrue(khalti.viewFlipper.getInAnimation() instanceof TranslateAnimation);
        assertTrue(khalti.viewFlipper.getOutAnimation() instanceof TranslateAnimation);
        // The flipper starts on its first child, so one showNext must land on iconRL as the second
        // child.
        khalti.viewFlipper.showNext();
        assertEquals(khalti.iconRL, khalti.viewFlipper.getCurrentView());
    }
}
