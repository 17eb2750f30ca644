/*
 * Pairs a list of OrderProduct items with a separate count.
 */
package com.hc.drughealthy.model;

import java.util.List;

public class OrderLengthEntity {

	private List<OrderProduct> orderDrug;	//商品实体
	/**
	 * Set on its own and not kept in step with orderDrug.size().
	 */
	private int length;						//商品数量
	
	
	public List<OrderProduct> getOrderDrug() {
		return orderDrug;
	}
	public void setOrderDrug(List<OrderProduct> orderDrug) {
		this.orderDrug = orderDrug;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	
}
