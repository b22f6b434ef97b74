/*
 * Reads a whole asset into memory from a path such as "/index.html", which becomes "index.html"
 * before assets.open.
 */
package cc.com.privitia.utils;

import android.content.res.AssetManager;

import cc.com.privitia.h5.H5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * 读取 assets 中的文件. 路径以 / 开头, 读取前去掉该字符.
     *
     * @param url 以 / 开头的资源路径
     * @return 文件内容, 读取失败时为 null
     */
    public static byte[] getRes(String url) {
        ByteArrayOutputStream bop = new ByteArrayOutputStream();
        // H5.init must have run, or mainActivity is null.
        AssetManager assets = H5.mainActivity.getAssets();
        byte[] bytes = new byte[1024];

        // url must start with "/". An empty string throws here, outside the try.
        url = url.substring(1, url.length());
        try {
            InputStream open = assets.open(url);
            int len = -1;
            // Copies up to 1024 bytes per pass until read returns -1 at the end of the stream, so
            // a 2500-byte file takes passes of 1024, 1024 and 452.
            while ((len = open.read(bytes)) != -1) {
                bop.write(bytes, 0, len);
            }
            open.close();
            return bop.toByteArray();
        } catch (Exception e) {
        }
        return null;
    }
}
