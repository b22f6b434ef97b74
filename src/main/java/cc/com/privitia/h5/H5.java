package cc.com.privitia.h5;

import android.util.Log;
import android.webkit.WebView;

import cc.com.privitia.MainActivity;

public class H5 {

    private static WebView webView = null;
    public static MainActivity mainActivity;
    public static boolean showPrint = true;

    /**
     * Must run before FileUtils.getRes, which reads assets through mainActivity.
     */
    public static void init (MainActivity activity, WebView view) {
        webView = view;
        mainActivity = activity;
    }



    public static void trace (Object... ps) {
        if (!showPrint) return;
        runJs("console.log(" + join(ps) + ");");
    }

    public static void error (Object... ps) {
        if (!showPrint) return;
        runJs("console.error(" + join(ps) + ");");
    }

    public static void alert (String s) {
        if (!showPrint) return;
        runJs("alert(" +"'"+s +"'"+ ");");
    }

    public static void runFunc (String func, String... envName) {
        runJs(func + "(" + join(envName) + ")");
    }

    public static void print (Object... s) {
        if (!showPrint) return;
        log("java", s);
    }

    public static void log (String tag, Object... s) {
        if (!showPrint) return;
        String log = join(s);
        Log.e("     " + tag + "        ", log);

    }

    /**
     * Passes the script text to print, so it is written only when showPrint is true, and runs the
     * script in the page on the UI thread, whatever thread calls it.
     */
    public static void runJs (String str) {
        print("H5 runJs         ", str);
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(str, null);
            }
        });
    }

    /**
     * Builds a JS argument list. Strings get double quotes and other values use their string form,
     * so {"a", 1, null} gives "a",1,null. An empty array gives "".
     */
    public static String join (Object[] s) {
        String str = "";
        for (int i = 0; i < s.length; i++) {
            if (i != 0) str += ",";
            Object o = s[i];
            if (o instanceof String) {
                str += "\"" + o + "\"";
            } else
                str += o;
        }

        return str;
    }
}
