/*
 * Holds a brand's id and name as read-only values with no setters.
 */
package com.hc.drughealthy.model;

/**
 * 厂家品牌
 */
public class DrugBrandEntity {
	private int B_ID;
	private String B_Name;

	public int getB_ID() {
		return B_ID;
	}

	public String getB_Name() {
		return B_Name;
	}
}
