/*
 * Builds one WebView page whose requests can be answered from the app's assets instead of the
 * network. onCreate gives the activity and view to H5, sends every request through one shared
 * ResourceLoaderIntercept and adds the keyboard-resize helper before the start page loads.
 */
package cc.com.privitia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cc.com.dorbeno.R;
import cc.com.privitia.h5.H5;
import cc.com.privitia.intercept.ResourceLoaderIntercept;
import cc.com.privitia.utils.AndroidBug5497Workaround;

public class MainActivity extends Activity {

    /**
     * The start page. Its path is looked up in assets/files.txt, so a listed page is served from
     * the package.
     */
    public static String url = "http://localhost/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout);
        WebView view = findViewById(R.id.xwalkview);
        // This must come before loadUrl, because FileUtils reads assets through H5.mainActivity,
        // which stays null until this runs.
        H5.init(this, view);
        view.getSettings().setJavaScriptEnabled(true);
        view.setWebChromeClient(new WebChromeClient());
        final ResourceLoaderIntercept intercept = new ResourceLoaderIntercept();
        view.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null answer lets the WebView fetch the URL itself.
                return intercept.shouldInterceptLoadRequest(view, request);
            }
        });
        AndroidBug5497Workaround.assistActivity(this);
        view.loadUrl(url);
    }
}
