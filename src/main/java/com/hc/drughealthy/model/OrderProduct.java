/*
 * Plain data holder for one ordered product with order status: ids, the time added, a status code
 * with its text, product details, the price, the quantity and a total. Setters only store values.
 */
package com.hc.drughealthy.model;

public class OrderProduct {

	private int O_ID;		//订单ID
	private int O_MemberID;	//用户ID
	private String O_AddTime;	//订单添加时间
	/**
	 * The status is kept both as an int code and as text in O_OrderStatus_remark, and nothing here
	 * keeps the two in agreement.
	 */
	private int O_OrderStatus; //订单状态
	private String O_OrderStatus_remark; //订单状态
	private String OG_GoodsAttr; //商品规格
	private String OG_ProName;  //商品名称
	/**
	 * Price and total are ints here, so they hold whole units only; a value such as 12.5 cannot be
	 * stored.
	 */
	private int OG_MallPrice; //商品价格
	private int OG_BuyNum;		//商品数量
	/**
	 * The total is stored as set and is not recomputed when the price or the quantity changes.
	 */
	private int sumPrice;		//商品总价
	
	public int getO_ID() {
		return O_ID;
	}
	public void setO_ID(int o_ID) {
		O_ID = o_ID;
	}
	public int getO_MemberID() {
		return O_MemberID;
	}
	public void setO_MemberID(int o_MemberID) {
		O_MemberID = o_MemberID;
	}
	public String getO_AddTime() {
		return O_AddTime;
	}
	public void setO_AddTime(String o_AddTime) {
		O_AddTime = o_AddTime;
	}
	public int getO_OrderStatus() {
		return O_OrderStatus;
	}
	public void setO_OrderStatus(int o_OrderStatus) {
		O_OrderStatus = o_OrderStatus;
	}
	public String getOG_GoodsAttr() {
		return OG_GoodsAttr;
	}
	public void setOG_GoodsAttr(String oG_GoodsAttr) {
		OG_GoodsAttr = oG_GoodsAttr;
	}
	public String getOG_ProName() {
		return OG_ProName;
	}
	public void setOG_ProName(String oG_ProName) {
		OG_ProName = oG_ProName;
	}
	public int getOG_MallPrice() {
		return OG_MallPrice;
	}
	public void setOG_MallPrice(int oG_MallPrice) {
		OG_MallPrice = oG_MallPrice;
	}
	public int getOG_BuyNum() {
		return OG_BuyNum;
	}
	public void setOG_BuyNum(int oG_BuyNum) {
		OG_BuyNum = oG_BuyNum;
	}
	public int getSumPrice() {
		return sumPrice;
	}
	public void setSumPrice(int sumPrice) {
		this.sumPrice = sumPrice;
	}
	public String getO_OrderStatus_remark() {
		return O_OrderStatus_remark;
	}
	public void setO_OrderStatus_remark(String o_OrderStatus_remark) {
		O_OrderStatus_remark = o_OrderStatus_remark;
	}

}
