/*
 * Checks the exact script text that H5 gives to the started page's WebView. trace builds a
 * console.log call from its arguments, and runFunc builds a call to a named function. Each test
 * starts a new activity so that H5.init has run with that activity's view.
 */
package cc.com.privitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import cc.com.dorbeno.R;
import cc.com.privitia.h5.H5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Java runs script in the page through H5, once the app has started. */
@RunWith(RobolectricTestRunner.class)
public class H5Test {

    @After
    public void resetShowPrint() {
        // showPrint is static, so a false value left here would silence trace in later tests.
        H5.showPrint = true;
    }

    private static ShadowWebView startedPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.xwalkview));
    }

    @Test
    public void traceRunsConsoleLogInThePage() {
        ShadowWebView page = startedPage();
        H5.trace("a", 1, null);
        // Strings are quoted, numbers and null appear bare, arguments are joined by commas and the
        // statement ends in a semicolon.
        assertEquals("console.log(\"a\",1,null);", page.getLastEvaluatedJavascript());
    }

    @Test
    public void showPrintFalseSilencesTraceButNotRunFunc() {
        ShadowWebView page = startedPage();
        H5.showPrint = false;
        H5.trace("a");
        assertNull(page.getLastEvaluatedJavascript());
        H5.runFunc("f", "x");
        // runFunc output ends without a semicolon.
        assertEquals("f(\"x\")", page.getLastEvaluatedJavascript());
    }
}
