/*
 * Fetches a URL with a plain GET and returns the body as a string, or a fixed failure string on
 * any exception.
 */
package com.hc.drughealthy.handlerjson;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET请求
 */
public class HttpUtils {

    /**
     * 返回url的内容, 由StreamTools读取; 连接失败时与StreamTools一样返回"获取失败"
     */
    public static String get(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 5 seconds; an error status also ends up
            // in the catch, because getInputStream throws for it.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            return StreamTools.readInputStream(conn.getInputStream());
        } catch (Exception e) {
            e.printStackTrace();
            return "获取失败";
        }
    }
}
