/*
 * Carries a list of AddressHuman entries alongside the fields inherited from Baseresponse.
 */
package com.hc.drughealthy.model;

import java.util.List;

public class AddressResponse extends Baseresponse{

	/**
	 * Stays null until the setter is called.
	 */
	private List<AddressHuman> address_list;

	public List<AddressHuman> getAddress_list() {
		return address_list;
	}

	public void setAddress_list(List<AddressHuman> address_list) {
		this.address_list = address_list;
	}
	
}
