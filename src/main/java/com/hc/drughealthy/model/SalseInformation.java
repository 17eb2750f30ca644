/*
 * Plain data holder for one product on sale: its id and name, two prices, an image address and a
 * text on what it is used for.
 */
package com.hc.drughealthy.model;

public class SalseInformation {
	
	private int LB_MID;   //商品id
	private String LB_ProName;   //商品名字
	/**
	 * Two prices are kept side by side, and this class never compares them or picks one.
	 */
	private double LB_BuyingPrice;    //买保用户价格
	private double LB_MarkPrice;    //市场价格
	/**
	 * The image is held as a string address only, not as loaded image data.
	 */
	private String G_ProImage;  //商品图片
	/**
	 * Free text that is stored and returned unchanged.
	 */
	private String GI_Indications;  //用途
	
	
	public int getLB_MID() {
		return LB_MID;
	}
	public void setLB_MID(int lB_MID) {
		LB_MID = lB_MID;
	}
	public String getLB_ProName() {
		return LB_ProName;
	}
	public void setLB_ProName(String lB_ProName) {
		LB_ProName = lB_ProName;
	}
	public double getLB_BuyingPrice() {
		return LB_BuyingPrice;
	}
	public void setLB_BuyingPrice(double lB_BuyingPrice) {
		LB_BuyingPrice = lB_BuyingPrice;
	}
	public double getLB_MarkPrice() {
		return LB_MarkPrice;
	}
	public void setLB_MarkPrice(double lB_MarkPrice) {
		LB_MarkPrice = lB_MarkPrice;
	}
	public String getG_ProImage() {
		return G_ProImage;
	}
	public void setG_ProImage(String g_ProImage) {
		G_ProImage = g_ProImage;
	}
	public String getGI_Indications() {
		return GI_Indications;
	}
	public void setGI_Indications(String gI_Indications) {
		GI_Indications = gI_Indications;
	}

}
