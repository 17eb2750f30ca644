/*
 * Exposes the result list of a login reply through a getter only, with no setter.
 */
package com.hc.drughealthy.model;

import java.util.List;

/**
 * 登录结果
 */
public class UserRespose {
	private List<result> result;

	public List<result> getResult() {
		return result;
	}
}
