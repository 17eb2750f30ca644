/*
 * Response type that adds the list of cart lines to the fields it inherits from Baseresponse.
 */
package com.hc.drughealthy.model;

import java.util.List;

public class CartListResponse extends Baseresponse{

	private List<CartListEntity> car_list;

	public List<CartListEntity> getCar_list() {
		return car_list;
	}

	public void setCar_list(List<CartListEntity> car_list) {
		this.car_list = car_list;
	}

}
