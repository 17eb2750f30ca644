/*
 * Wraps handlerjson.HttpUtils so that callers get null instead of its failure string.
 */
package com.hc.drughealthy.utils;

import com.hc.drughealthy.handlerjson.HttpUtils;

/**
 * 网络请求
 */
public class BaseRequest {

	/**
	 * GET请求url, 返回内容; 失败时返回null
	 */
	public static String getJsonStringFrUrl(String url) {
		String body = HttpUtils.get(url);
		// A body that is exactly "获取失败" is also turned into null, since it cannot be told apart
		// from a failure.
		return "获取失败".equals(body) ? null : body;
	}
}
