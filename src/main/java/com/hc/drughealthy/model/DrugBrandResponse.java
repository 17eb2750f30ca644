/*
 * Response type that adds a list of DrugBrandEntity items to the fields it inherits from
 * Baseresponse.
 */
package com.hc.drughealthy.model;

import java.util.List;

public class DrugBrandResponse extends Baseresponse{

	private List<DrugBrandEntity> cjpp_list;

	public List<DrugBrandEntity> getCjpp_list() {
		return cjpp_list;
	}

	public void setCjpp_list(List<DrugBrandEntity> cjpp_list) {
		this.cjpp_list = cjpp_list;
	}
	
}
