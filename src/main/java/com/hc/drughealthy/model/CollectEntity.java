/*
 * Plain data holder for one saved favourite product: the record and product ids, the pharmacy id,
 * display text, two prices and the time it was saved. Setters only store values.
 */
package com.hc.drughealthy.model;

public class CollectEntity {

	/**
	 * The favourite record's own id, separate from the product id in MC_MID. JsonParser reads keys
	 * with these same MC_ names into Info.
	 */
	private int MC_ID;		//收藏ID
	private int MC_MID;			//商品ID
	private int MC_CommentatorID;	//药房ID
	private String MC_ProName;		//商品名称
	private String MC_ProImage;	//商品图片地址
	private String MC_Strength;	//商品规格
	private String MC_Manufacturer;//生产厂商
	/**
	 * The store price and the market price are both doubles, and this class never compares or
	 * combines them.
	 */
	private double MC_CommodityPrice;//本店价格
	/**
	 * The only field without the MC_ prefix; its accessors follow that name.
	 */
	private double G_MarketPrice;		//市场价格

	/**
	 * The time it was saved stays as text and is never parsed here.
	 */
	private String MC_AddTime;		//添加时间

	public int getMC_ID() {
		return MC_ID;
	}


	public void setMC_ID(int mC_ID) {
		MC_ID = mC_ID;
	}


	public int getMC_MID() {
		return MC_MID;
	}


	public void setMC_MID(int mC_MID) {
		MC_MID = mC_MID;
	}


	public int getMC_CommentatorID() {
		return MC_CommentatorID;
	}


	public void setMC_CommentatorID(int mC_CommentatorID) {
		MC_CommentatorID = mC_CommentatorID;
	}

	public String getMC_ProName() {
		return MC_ProName;
	}


	public void setMC_ProName(String mC_ProName) {
		MC_ProName = mC_ProName;
	}


	public String getMC_ProImage() {
		return MC_ProImage;
	}


	public void setMC_ProImage(String mC_ProImage) {
		MC_ProImage = mC_ProImage;
	}


	public String getMC_Strength() {
		return MC_Strength;
	}


	public void setMC_Strength(String mC_Strength) {
		MC_Strength = mC_Strength;
	}


	public String getMC_Manufacturer() {
		return MC_Manufacturer;
	}


	public void setMC_Manufacturer(String mC_Manufacturer) {
		MC_Manufacturer = mC_Manufacturer;
	}


	public double getMC_CommodityPrice() {
		return MC_CommodityPrice;
	}


	public void setMC_CommodityPrice(double mC_CommodityPrice) {
		MC_CommodityPrice = mC_CommodityPrice;
	}


	public double getG_MarketPrice() {
		return G_MarketPrice;
	}


	public void setG_MarketPrice(double g_MarketPrice) {
		G_MarketPrice = g_MarketPrice;
	}


	public String getMC_AddTime() {
		return MC_AddTime;
	}


	public void setMC_AddTime(String mC_AddTime) {
		MC_AddTime = mC_AddTime;
	}

}
