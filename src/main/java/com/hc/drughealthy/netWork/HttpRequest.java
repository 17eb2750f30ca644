/*
 * Fetches a URL with a plain GET and returns the body as one string, joining lines without their
 * line breaks. On any failure the stack trace is printed and whatever was read so far is returned,
 * which is an empty string if nothing arrived.
 */
package com.hc.drughealthy.netWork;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

	public static String jsonGet(String url) {
		String string = "";
		HttpURLConnection httpConnection = null;
		BufferedReader bufferedReader = null;
		try {

			// 建立网络链接
			URL httpUrl = new URL(url);
			// 打开http 连接
			httpConnection = (HttpURLConnection) httpUrl.openConnection();
			bufferedReader = new BufferedReader(new InputStreamReader(
					httpConnection.getInputStream()));
			// 逐行读取返回内容
			String line = null;
			while ((line = bufferedReader.readLine()) != null) {
				string = string + line;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Both are null-checked because the exception may be thrown before either one is
			// assigned.
			try {
				if (httpConnection != null) {
					httpConnection.disconnect();
				}
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return string;
	}
}
