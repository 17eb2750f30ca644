/*
 * Response type that adds two lists of pro_list items to the fields it inherits from Baseresponse.
 */
package com.hc.drughealthy.model;

import java.util.List;

public class ProductPicResponse extends Baseresponse{

	/**
	 * Both lists share one element type and are set independently of each other.
	 */
	private List<pro_list> cjpp_pro_list;

	private List<pro_list> pro_list;

	public List<pro_list> getCjpp_pro_list() {
		return cjpp_pro_list;
	}

	public void setCjpp_pro_list(List<pro_list> cjpp_pro_list) {
		this.cjpp_pro_list = cjpp_pro_list;
	}

	public List<pro_list> getPro_list() {
		return pro_list;
	}

	public void setPro_list(List<pro_list> pro_list) {
		this.pro_list = pro_list;
	}

	
	
}
