/*
 * Response type that adds a list of menu entries to the fields it inherits from Baseresponse.
 */
package com.hc.drughealthy.model;

import java.util.List;

public class CommodityResponse extends Baseresponse{
	
	/**
	 * The element type has the same name as this field.
	 */
	private List<pro_menu_list> pro_menu_list;

	public List<pro_menu_list> getPro_menu_list() {
		return pro_menu_list;
	}

	public void setPro_menu_list(List<pro_menu_list> pro_menu_list) {
		this.pro_menu_list = pro_menu_list;
	}

	
}
