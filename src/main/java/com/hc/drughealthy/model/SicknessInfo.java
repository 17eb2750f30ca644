/*
 * Pairs a numeric id with a display name.
 */
package com.hc.drughealthy.model;

public class SicknessInfo {

	private int DD_ID;
	private String DD_Name;
	
	public int getDD_ID() {
		return DD_ID;
	}
	public void setDD_ID(int dD_ID) {
		DD_ID = dD_ID;
	}
	public String getDD_Name() {
		return DD_Name;
	}
	public void setDD_Name(String dD_Name) {
		DD_Name = dD_Name;
	}

	
}
