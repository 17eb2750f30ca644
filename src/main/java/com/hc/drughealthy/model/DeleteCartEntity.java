/*
 * Holds a single string value under the key car_del.
 */
package com.hc.drughealthy.model;

public class DeleteCartEntity {

	private String car_del;

	public String getCar_del() {
		return car_del;
	}

	public void setCar_del(String car_del) {
		this.car_del = car_del;
	}
	
}
