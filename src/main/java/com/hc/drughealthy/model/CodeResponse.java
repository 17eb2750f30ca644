/*
 * Adds an int code and a num string to the common reply fields; like its parent, it has only
 * getters.
 */
package com.hc.drughealthy.model;

/**
 * 验证码、注册结果
 */
public class CodeResponse extends Baseresponse {
	private int code;
	private String num;

	public int getCode() {
		return code;
	}

	public String getNum() {
		return num;
	}
}
