/*
 * Plain data holder for one delivery address of a member. It has no logic: each setter only stores
 * its argument, so nothing here checks formats, ranges or nulls.
 */
package com.hc.drughealthy.model;

public class AddressHuman {

	private int DA_ID;      //ID
	/**
	 * Ties the address to a member by numeric id only; no member object is held.
	 */
	private int DA_MemberID;    //会员ID
	/**
	 * Province, city and district are kept as three separate strings, apart from the detailed
	 * address in DA_Address, and nothing joins them.
	 */
	private String DA_Province;   // 省
	private String DA_City;     //  市
	private String DA_District;   //  区
	private String DA_Address;    //收货地址
	private String DA_Consignee;    //收货人
	/**
	 * The landline and mobile numbers are strings, so leading zeros and separators are kept as
	 * given, and either may be null.
	 */
	private String DA_Tel;    //固定电话
	private String DA_CellPhone;    //移动电话
	private String DA_PostCode;    //邮政编码
	/**
	 * The default-address flag is an int rather than a boolean, and no range of values is
	 * enforced.
	 */
	private int DA_IsDefault;    //是否默认地址
	/**
	 * The time the address was added stays as text and is never parsed here.
	 */
	private String DA_AddTime;    //添加时间
	
	public int getDA_ID() {
		return DA_ID;
	}
	public void setDA_ID(int dA_ID) {
		DA_ID = dA_ID;
	}
	public int getDA_MemberID() {
		return DA_MemberID;
	}
	public void setDA_MemberID(int dA_MemberID) {
		DA_MemberID = dA_MemberID;
	}
	public String getDA_Province() {
		return DA_Province;
	}
	public void setDA_Province(String dA_Province) {
		DA_Province = dA_Province;
	}
	public String getDA_City() {
		return DA_City;
	}
	public void setDA_City(String dA_City) {
		DA_City = dA_City;
	}
	public String getDA_District() {
		return DA_District;
	}
	public void setDA_District(String dA_District) {
		DA_District = dA_District;
	}
	public String getDA_Address() {
		return DA_Address;
	}
	public void setDA_Address(String dA_Address) {
		DA_Address = dA_Address;
	}
	public String getDA_Consignee() {
		return DA_Consignee;
	}
	public void setDA_Consignee(String dA_Consignee) {
		DA_Consignee = dA_Consignee;
	}
	public String getDA_Tel() {
		return DA_Tel;
	}
	public void setDA_Tel(String dA_Tel) {
		DA_Tel = dA_Tel;
	}
	public String getDA_CellPhone() {
		return DA_CellPhone;
	}
	public void setDA_CellPhone(String dA_CellPhone) {
		DA_CellPhone = dA_CellPhone;
	}
	public String getDA_PostCode() {
		return DA_PostCode;
	}
	public void setDA_PostCode(String dA_PostCode) {
		DA_PostCode = dA_PostCode;
	}
	public int getDA_IsDefault() {
		return DA_IsDefault;
	}
	public void setDA_IsDefault(int dA_IsDefault) {
		DA_IsDefault = dA_IsDefault;
	}
	public String getDA_AddTime() {
		return DA_AddTime;
	}
	public void setDA_AddTime(String dA_AddTime) {
		DA_AddTime = dA_AddTime;
	}

}
