/*
 * Starts the activity, halves the display height to stand in for the keyboard and then restores
 * it. The content's height is checked after each change. A global layout is dispatched after each
 * resize so that listeners on the view tree see the new frame.
 */
package cc.com.privitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The started app's content follows the soft keyboard. */
@RunWith(RobolectricTestRunner.class)
public class AndroidBug5497WorkaroundTest {

    @Test
    public void contentTakesTheVisibleHeightWhileTheKeyboardShows() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View child = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rootHeight = child.getRootView().getHeight();
        int fullHeight = display.getHeight();

        shadowOf(display).setHeight(fullHeight / 2);
        child.getViewTreeObserver().dispatchOnGlobalLayout();
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        // Checks that the shrink is big enough to count: with a root of 800 pixels and 400
        // visible, the gap of 400 is more than a quarter, 200.
        assertTrue(rootHeight - visible.height() > rootHeight / 4);
        assertEquals(visible.height(), child.getLayoutParams().height);

        shadowOf(display).setHeight(fullHeight);
        child.getViewTreeObserver().dispatchOnGlobalLayout();
        // Once the display is restored, the height returns to the root's full height, not to the
        // visible frame.
        assertEquals(rootHeight, child.getLayoutParams().height);
    }
}
