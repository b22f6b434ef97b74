/*
 * Starts the activity and passes URLs straight to its WebViewClient through ask. A null answer
 * means the WebView would load the URL itself.
 */
package cc.com.privitia;

import static cc.com.privitia.MainActivityTest.ask;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.webkit.WebView;

import cc.com.dorbeno.R;
import cc.com.privitia.intercept.ResourceLoaderIntercept;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Which requests the started app answers from assets/files.txt, and which go to the network. */
@RunWith(RobolectricTestRunner.class)
public class ResourceLoaderInterceptTest {

    @After
    public void resetPreFix() {
        // preFix is static, so clearing it stops "/game" from reaching later tests.
        ResourceLoaderIntercept.preFix = null;
    }

    @Test
    public void onlyListedHttpPathsAreServedFromThePackage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.xwalkview);
        ResourceLoaderIntercept.preFix = "/game";

        // With preFix at /game, a listed path under it is answered and a .css file gets the
        // text/css type. A query string, an https URL and a file URL all give null.
        assertNotNull(ask(view, "http://localhost/game/index.html"));
        assertEquals("text/css", ask(view, "http://localhost/game/style.css").getMimeType());
        assertNull(ask(view, "http://localhost/index.html?v=2"));
        assertNull(ask(view, "https://localhost/missing.js"));
        assertNull(ask(view, "file:///index.html"));
    }
}
