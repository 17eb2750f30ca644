/*
 * Holds two time strings: a short time and a more detailed one. Neither is parsed or checked here.
 */
package com.hc.drughealthy.model;

public class TakeDrugTimeInfomation {

	private String TakeDrugTime;
	private String TakeDrugDetailednessTime;
	public String getTakeDrugTime() {
		return TakeDrugTime;
	}
	public void setTakeDrugTime(String takeDrugTime) {
		TakeDrugTime = takeDrugTime;
	}
	public String getTakeDrugDetailednessTime() {
		return TakeDrugDetailednessTime;
	}
	public void setTakeDrugDetailednessTime(String takeDrugDetailednessTime) {
		TakeDrugDetailednessTime = takeDrugDetailednessTime;
	}
	
}
