/*
 * Holds one favourite drug's ids, name, image URL, maker and price. Every field has a setter, but
 * only imageUrl has a getter, so the other values cannot be read back.
 */
package com.hc.drughealthy.model;

/**
 * 收藏的药品
 */
public class Info {
	private int id;
	private int mid;
	private int commentatorID;
	private String name;
	private String imageUrl;
	private String facturer;
	private double price;

	public void setId(int id) {
		this.id = id;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setCommentatorID(int commentatorID) {
		this.commentatorID = commentatorID;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setFacturer(String facturer) {
		this.facturer = facturer;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
