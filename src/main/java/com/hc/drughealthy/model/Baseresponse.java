/*
 * Holds the result and error strings common to server replies; with no setters, these fields stay
 * null unless filled by reflection.
 */
package com.hc.drughealthy.model;

/**
 * 服务器返回的公共字段; 无数据时error为"NULL"
 */
public class Baseresponse {
	private String result;
	private String error;

	public String getResult() {
		return result;
	}

	public String getError() {
		return error;
	}
}
