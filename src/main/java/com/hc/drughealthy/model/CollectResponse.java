/*
 * Response type that adds the list of favourite products to the fields it inherits from
 * Baseresponse.
 */
package com.hc.drughealthy.model;

import java.util.List;

public class CollectResponse extends Baseresponse{

	private List<CollectEntity> fav_list;

	public List<CollectEntity> getFav_list() {
		return fav_list;
	}

	public void setFav_list(List<CollectEntity> fav_list) {
		this.fav_list = fav_list;
	}
	
	
}
