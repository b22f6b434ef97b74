/*
 * Serves page requests from packaged assets when their path is listed in a manifest read once at
 * construction, and otherwise returns null so the WebView fetches them over the network. For http
 * and https URLs the path loses preFix, is joined with any query, and is looked up in the set; a
 * hit reads the bytes through FileUtils.getRes and wraps them in a response. Construction reads
 * assets through H5, so H5.init must have run first.
 */
package cc.com.privitia.intercept;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import cc.com.privitia.h5.H5;
import cc.com.privitia.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResourceLoaderIntercept {

    private static final String TAG = "ResourceLoaderIntercept";
    private Set<String> files = new HashSet<>();
    /**
     * A leading path part removed before lookup: preFix "/app" turns "/app/js/a.js" into
     * "/js/a.js"; null leaves paths unchanged.
     */
    public static String preFix;
    /**
     * Gates only this class's hit, fallback and network log lines; H5.print also checks showPrint.
     */
    public static boolean showLog = true;

    /**
     * Each line of /files.txt (ended by \n or \r\n) becomes a key with a leading slash, so line
     * "js/a.js" gives "/js/a.js". Without the file the set stays empty and every request goes to
     * the network.
     */
    public ResourceLoaderIntercept() {
        byte[] res = FileUtils.getRes("/files.txt");
        if (res == null) {
            H5.print("没找到资源配置文件,所有资源网络加载.");
        } else {
            H5.print("找到了资源配置文件");
            String[] split = new String(res).split("\r?\n");
            for (int i = 0; i < split.length; i++) {
                files.add("/"+split[i]);
            }
        }
    }

    private boolean isInPackage(String path) {
        return files.contains(path);
    }

    public WebResourceResponse shouldInterceptLoadRequest(WebView view,
                                                          WebResourceRequest request) {
        Uri url = request.getUrl();

        String scheme = url.getScheme();
        if (scheme.equals("http") || scheme.equals("https")) {
            String path = url.getPath();
            if (preFix != null && path.startsWith(preFix)) {
                path = path.substring(preFix.length());
            }
            String query = url.getQuery();
            // The lookup key keeps the query, so "/a.js?v=2" matches only a manifest line
            // "a.js?v=2", while the asset read below uses the path alone.
            String p = query==null ? path : path+"?"+query;
            if (isInPackage(p)) {
                long start=System.currentTimeMillis();

                byte[] res = FileUtils.getRes(path);
                if (res != null) {
                    // Labelled by the file's extension, as "/a.css" gives text/css; unknown
                    // extensions stay text/html.
                    String mimeType = URLConnection.guessContentTypeFromName(path);
                    WebResourceResponse response = new WebResourceResponse(
                            mimeType == null ? "text/html" : mimeType,
                            "UTF-8",
                            new ByteArrayInputStream(res));
                    // The wildcard origin header lets scripts from any origin read this locally
                    // built response.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Accept", "*/*");
                    headers.put("Access-Control-Allow-Origin", "*");
                    response.setResponseHeaders(headers);
                    if (showLog) {
                        H5.print("本地加载:", url.getPath(),System.currentTimeMillis()-start);
                    }
                    return response;
                }else{
                    // After a failed read, control falls through to the null return, so the
                    // WebView loads the resource remotely.
                    files.remove(path);
                    if (showLog) {
                        H5.print("~~~~~~~~~~~~~本地加载失败改为远程加载:", url.getPath());
                    }
                }

            }
        }
        if (showLog) {
            H5.print("远程加载:", url.toString());
        }
        // Null tells the WebView to perform its normal load for this request.
        return null;
    }



}
