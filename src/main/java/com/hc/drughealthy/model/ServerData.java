/*
 * Exposes two strings, verCode and mess, through getters only, with no setters.
 */
package com.hc.drughealthy.model;

/**
 * 新版本信息: 下载地址和更新说明
 */
public class ServerData {
	private String verCode;
	private String mess;

	public String getVerCode() {
		return verCode;
	}

	public String getMess() {
		return mess;
	}
}
