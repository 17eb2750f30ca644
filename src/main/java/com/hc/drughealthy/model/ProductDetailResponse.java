/*
 * Holds a product's introduction text and its list of spGuige entries.
 */
package com.hc.drughealthy.model;

import java.util.List;

/**
 * Unlike the other response types, it does not extend Baseresponse.
 */
public class ProductDetailResponse {

	private String spJieshao;
	/**
	 * The element type has the same name as this field.
	 */
	private List<spGuige> spGuige;
	
	public String getSpJieshao() {
		return spJieshao;
	}
	public void setSpJieshao(String spJieshao) {
		this.spJieshao = spJieshao;
	}
	public List<spGuige> getSpGuige() {
		return spGuige;
	}
	public void setSpGuige(List<spGuige> spGuige) {
		this.spGuige = spGuige;
	}
	
	
}
