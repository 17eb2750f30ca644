/*
 * Holds a start and an end time as long values; both can only be set, since the class has no
 * getters.
 */
package com.hc.drughealthy.model;

/**
 * 服药的开始、结束时间
 */
public class Schedule {
	private long start_time;
	private long end_time;

	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}

	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
}
