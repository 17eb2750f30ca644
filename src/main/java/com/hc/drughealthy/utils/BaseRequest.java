package com.hc.drughealthy.utils;

import com.hc.drughealthy.handlerjson.StreamTools;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求
 */
public class BaseRequest {

	/**
	 * GET请求url, 返回内容; 失败时返回null
	 */
	public static String getJsonStringFrUrl(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return StreamTools.readInputStream(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
