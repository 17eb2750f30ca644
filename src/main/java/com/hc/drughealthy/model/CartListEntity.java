/*
 * Plain data holder for one shopping-cart line: which product from which pharmacy, which member or
 * session added it, the prices, the quantity and the subtotal. Setters store values unchanged, so
 * no field is derived from another.
 */
package com.hc.drughealthy.model;

public class CartListEntity {

	/**
	 * The cart id is a String while every other id here is an int, so compare it with equals
	 * rather than ==.
	 */
	private String SC_ID;		//购物车ID 
	private int SC_MID;			//商品ID
	private int SC_CommentatorID;	//药房ID
	private int SC_MemberID;		//会员ID
	/**
	 * The session text is kept beside the member id, and nothing here requires either one to be
	 * set.
	 */
	private String SC_SessionID;	//会话Session
	private String SC_ProName;		//商品名称
	private String SC_ProImage;		//商品图片地址
	private String SC_Strength;	//商品规格
	private String SC_Manufacturer;//生产厂商
	/**
	 * Three separate prices are kept (market, this store's and discount), and nothing in this
	 * class picks which one applies to the line.
	 */
	private double SC_MarketPrice;//市场价格
	private double SC_MallPrice;	//本店价格
	private double SC_DiscountPrice;//折扣价
	private int SC_BuyNum;		//购买数量
	/**
	 * The subtotal is stored, not computed. Changing SC_BuyNum or a price leaves it as it was
	 * until setSC_TotalGoods is called; for example, 2 items at 9.5 read 19.0 only if that value
	 * was set. Being a double, a sum such as 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double SC_TotalGoods;		//小计
	private String SC_AddTime;		//添加时间
	/**
	 * The settlement status is an int with no values defined in this class.
	 */
	private int SC_IsSettlement;	    //结算状态

	public String getSC_ID() {
		return SC_ID;
	}


	public void setSC_ID(String sC_ID) {
		SC_ID = sC_ID;
	}


	public int getSC_MID() {
		return SC_MID;
	}


	public void setSC_MID(int sC_MID) {
		SC_MID = sC_MID;
	}


	public int getSC_CommentatorID() {
		return SC_CommentatorID;
	}


	public void setSC_CommentatorID(int sC_CommentatorID) {
		SC_CommentatorID = sC_CommentatorID;
	}


	public int getSC_MemberID() {
		return SC_MemberID;
	}


	public void setSC_MemberID(int sC_MemberID) {
		SC_MemberID = sC_MemberID;
	}


	public String getSC_SessionID() {
		return SC_SessionID;
	}


	public void setSC_SessionID(String sC_SessionID) {
		SC_SessionID = sC_SessionID;
	}


	public String getSC_ProName() {
		return SC_ProName;
	}


	public void setSC_ProName(String sC_ProName) {
		SC_ProName = sC_ProName;
	}


	public String getSC_ProImage() {
		return SC_ProImage;
	}


	public void setSC_ProImage(String sC_ProImage) {
		SC_ProImage = sC_ProImage;
	}


	public String getSC_Strength() {
		return SC_Strength;
	}


	public void setSC_Strength(String sC_Strength) {
		SC_Strength = sC_Strength;
	}


	public String getSC_Manufacturer() {
		return SC_Manufacturer;
	}


	public void setSC_Manufacturer(String sC_Manufacturer) {
		SC_Manufacturer = sC_Manufacturer;
	}


	public double getSC_MarketPrice() {
		return SC_MarketPrice;
	}


	public void setSC_MarketPrice(double sC_MarketPrice) {
		SC_MarketPrice = sC_MarketPrice;
	}


	public double getSC_MallPrice() {
		return SC_MallPrice;
	}


	public void setSC_MallPrice(double sC_MallPrice) {
		SC_MallPrice = sC_MallPrice;
	}


	public double getSC_DiscountPrice() {
		return SC_DiscountPrice;
	}


	public void setSC_DiscountPrice(double sC_DiscountPrice) {
		SC_DiscountPrice = sC_DiscountPrice;
	}


	public int getSC_BuyNum() {
		return SC_BuyNum;
	}


	public void setSC_BuyNum(int sC_BuyNum) {
		SC_BuyNum = sC_BuyNum;
	}


	public double getSC_TotalGoods() {
		return SC_TotalGoods;
	}


	public void setSC_TotalGoods(double sC_TotalGoods) {
		SC_TotalGoods = sC_TotalGoods;
	}


	public String getSC_AddTime() {
		return SC_AddTime;
	}


	public void setSC_AddTime(String sC_AddTime) {
		SC_AddTime = sC_AddTime;
	}


	public int getSC_IsSettlement() {
		return SC_IsSettlement;
	}


	public void setSC_IsSettlement(int sC_IsSettlement) {
		SC_IsSettlement = sC_IsSettlement;
	}

}
