/*
 * Starts the activity through Robolectric, whose WebView only records the loaded URL and fetches
 * nothing. The start URL is checked against that record. The request is then handed to the
 * installed WebViewClient by hand through ask, and the answer is compared byte for byte with
 * assets/index.html. ResourceLoaderInterceptTest reuses ask.
 */
package cc.com.privitia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cc.com.dorbeno.R;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, as the launcher starts the app: the start page comes from the package. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startLoadsTheStartPageFromAssets() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.xwalkview);
        assertEquals(MainActivity.url, shadowOf(view).getLastLoadedUrl());

        WebResourceResponse response = ask(view, MainActivity.url);
        assertArrayEquals(activity.getAssets().open("index.html").readAllBytes(),
                response.getData().readAllBytes());
        // The page's requests also get a wildcard Access-Control-Allow-Origin header.
        assertEquals("*", response.getResponseHeaders().get("Access-Control-Allow-Origin"));
    }

    /** Asks the WebView's client for a URL, as the WebView does for each request of the page. */
    static WebResourceResponse ask(WebView view, String url) {
        return shadowOf(view).getWebViewClient().shouldInterceptRequest(view, request(Uri.parse(url)));
    }

    /**
     * Builds a minimal request: a GET from the main frame, not a redirect, with no gesture and no
     * headers. Only the URL can then decide the answer.
     */
    private static WebResourceRequest request(final Uri uri) {
        return new WebResourceRequest() {
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }
}
