/*
 * Holds a time period label and an alarm time, both kept as unparsed strings.
 */
package com.hc.drughealthy.model;

public class TimeEntity {

	private String shiDuan;		//时段
	private String strAlarmTime;	//时间


	public String getShiDuan() {
		return shiDuan;
	}


	public void setShiDuan(String shiDuan) {
		this.shiDuan = shiDuan;
	}


	public String getStrAlarmTime() {
		return strAlarmTime;
	}


	public void setStrAlarmTime(String strAlarmTime) {
		this.strAlarmTime = strAlarmTime;
	}

}
