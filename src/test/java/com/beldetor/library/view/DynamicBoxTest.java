/*
 * Builds a ListView inside a FrameLayout, wraps it in DynamicBox with a retry listener that counts
 * clicks, and checks visibility after two show calls. The shown state is found as whichever
 * sibling of the list is VISIBLE, so the test depends on no view id of the box.
 */
package com.beldetor.library.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A list screen's state box: an empty load shows the no-data state, whose tap retries; rows show
 * the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicBoxTest {

    @Test
    public void emptyLoadShowsNoDataThatRetriesAndRowsShowTheList() {
        Context context = ApplicationProvider.getApplicationContext();
        FrameLayout screen = new FrameLayout(context);
        ListView list = new ListView(context);
        screen.addView(list);
        AtomicInteger retries = new AtomicInteger();
        DynamicBox box = new DynamicBox(context, list, v -> retries.incrementAndGet());

        box.show(0, false, false);
        assertNotEquals(View.VISIBLE, list.getVisibility());
        // Searching list.getParent() rather than screen means the lookup still works if the box
        // moves the list into a container of its own instead of adding its state views beside it.
        View noData = visibleState((ViewGroup) list.getParent(), list);
        noData.performClick();
        assertEquals(1, retries.get());

        box.show(3, false, false);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
    }

    /**
     * Returns the first VISIBLE child other than target. It throws AssertionError when there is
     * none, so a missing state fails here and not with a NullPointerException on the click.
     */
    private static View visibleState(ViewGroup container, View target) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != target && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        throw new AssertionError("no state shown");
    }
}
