/*
 * Tests the small extension helpers: three view-model factories that each pass one argument to the
 * model's constructor, and a RecyclerView item touch listener that reports the adapter position of
 * a tapped row.
 */
package com.bralerix.app.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtHelpersTest {
    /**
     * Each constructor takes a different argument type and stores it, so the test can tell which
     * value a factory passed.
     */
    public static class Model extends ViewModel {
        final Object argument;

        Model(Application application) {
            argument = application;
        }

        Model(Intent intent) {
            argument = intent;
        }

        Model(String content) {
            argument = content;
        }
    }

    private static Object created(ViewModelProvider.Factory factory) {
        // A fresh ViewModelStore per call means the provider always asks the factory to create a
        // new Model instead of returning a stored one.
        return new ViewModelProvider(new ViewModelStore(), factory).get(Model.class).argument;
    }

    @Test
    public void factoriesHandTheirArgumentToTheModel() {
        Application application = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent("open");
        assertSame(application, created(new ApplicationViewModelFactory(application)));
        assertSame(intent, created(new IntentViewModelFactory(intent)));
        // The string is compared by equality, while the application and intent must be the very
        // same objects.
        assertEquals("content", created(new StringViewModelFactory("content")));
    }

    @Test
    public void tapOnARowReportsItsPosition() {
        RecyclerView list = new RecyclerView(ApplicationProvider.getApplicationContext());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each row is 50 px high, so the five rows fill y 0 to 250 of the 300 px list.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        });
        List<Integer> taps = new ArrayList<>();
        // The listener takes a Kotlin function, so the Java lambda must return Unit.INSTANCE.
        list.addOnItemTouchListener(new ItemTouchListener(position -> {
            taps.add(position);
            return Unit.INSTANCE;
        }));
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand places the rows, since the list is never attached to a
        // window.
        list.layout(0, 0, 200, 300);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap; y = 125 lies in row 2, which
        // spans 100 to 150.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 125, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 125, 0));
        assertEquals(List.of(2), taps);
    }
}
