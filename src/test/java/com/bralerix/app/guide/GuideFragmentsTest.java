/*
 * Hosts each guide fragment in a bare activity and reads its RecyclerView rows to check the step
 * titles, texts and pictures each guide shows.
 */
package com.bralerix.app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideFragmentsTest {
    private static RecyclerView show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The cast assumes the fragment's root view is the list itself; commitNow makes that view
        // exist before this line.
        RecyclerView list = (RecyclerView) fragment.requireView();
        // A 20000 px height lets every row be laid out, so findViewHolderForAdapterPosition finds
        // a holder for each position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void iconGuideShowsSixStepsOfTitlePictureAndText() {
        RecyclerView list = show(new IconGuideFragment());
        // 18 rows are six steps of three rows each (title, text, picture), so position 15 is 5 ×
        // 3, the title of step 6.
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals("Step 1", ((TextView) row(list, 0)).getText().toString());
        assertEquals("Download the theme pack and open it.", ((TextView) row(list, 1)).getText().toString());
        assertTrue(row(list, 2) instanceof ImageView);
        assertEquals("Step 6", ((TextView) row(list, 15)).getText().toString());
    }

    @Test
    public void widgetGuideStepFiveShowsItsOwnFormattedText() {
        RecyclerView list = show(new WidgetGuideFragment());
        assertEquals(18, list.getAdapter().getItemCount());
        // Position 13 is the text row of step 5 (rows 12 to 14), and position 7 is the text row of
        // step 3.
        assertEquals("Drop the Cool Fonts widget where you like it.", ((TextView) row(list, 13)).getText().toString());
        assertEquals("Tap \"Widgets\".", ((TextView) row(list, 7)).getText().toString());
    }
}
