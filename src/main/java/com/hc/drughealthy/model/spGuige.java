/*
 * Combines two sets of fields in one bean. The first, unprefixed group describes an image or file
 * record: its paths, suffix, size, picture order, remark, state and creator. The second,
 * GS_-prefixed group describes a product specification, with its own prices, stock and default
 * flag. Every accessor is a bare get or set, so the bean does no validation or derivation. Prices,
 * stock and paths hold exactly what was last stored, and unset fields read 0 or null.
 */
package com.hc.drughealthy.model;

public class spGuige {
    /**
     * Goods_Id and GS_MID are separate fields and nothing here keeps them equal, so a caller
     * reading a product id must know which group was filled.
     */
    private int Id;
    private int Goods_Id;
    private String Name;
    private String File_Description;
    /**
     * Path and FullPath are stored independently, and FullPath is not built from Path anywhere in
     * this class.
     */
    private String Path;
    private String FullPath;
    private String Suffix;
    /**
     * Size is a String, so any numeric comparison needs the caller to parse it first.
     */
    private String Size;
    /**
     * PicOrder is an int sort key with no range check, and it reads 0 when unset.
     */
    private int PicOrder;
    private String Remark;
    private String State;
    private String CreateTime;
    private String CreatePerson;

    private int GS_ID;  //规格属性编号
    private int GS_MID; //商品编号
    private String GS_ProName; //商品规格名称
    private String GS_Unit; //商品规格单位 如”盒”或”袋”
    private String GS_Advertisements; //规格广告词，可介绍商品规格
    /**
     * The three prices are independent doubles. No method computes the discount price from the
     * other two or checks their order.
     */
    private double GS_MallPrice; //商品价格
    private double GS_MarketPrice; //商品老价格
    private double GS_DiscountPrice;//规格优惠价格
    /**
     * GS_Stock accepts any int, including negatives, because the setter stores its argument as is.
     */
    private int GS_Stock; //商品库存
    /**
     * GS_IsDefault is an int flag. Several specs can be stored with the same value, since nothing
     * here enforces a single default.
     */
    private int GS_IsDefault; //是否默认规格
    /**
     * Like CreateTime, GS_AddTime is unparsed text.
     */
    private String GS_AddTime; //添加规格时间

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getGoods_Id() {
        return Goods_Id;
    }

    public void setGoods_Id(int goods_Id) {
        Goods_Id = goods_Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFile_Description() {
        return File_Description;
    }

    public void setFile_Description(String file_Description) {
        File_Description = file_Description;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getFullPath() {
        return FullPath;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public String getSuffix() {
        return Suffix;
    }

    public void setSuffix(String suffix) {
        Suffix = suffix;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public int getPicOrder() {
        return PicOrder;
    }

    public void setPicOrder(int picOrder) {
        PicOrder = picOrder;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCreatePerson() {
        return CreatePerson;
    }

    public void setCreatePerson(String createPerson) {
        CreatePerson = createPerson;
    }

    public int getGS_ID() {
        return GS_ID;
    }

    public void setGS_ID(int gS_ID) {
        GS_ID = gS_ID;
    }

    public int getGS_MID() {
        return GS_MID;
    }

    public void setGS_MID(int gS_MID) {
        GS_MID = gS_MID;
    }

    public String getGS_ProName() {
        return GS_ProName;
    }

    public void setGS_ProName(String gS_ProName) {
        GS_ProName = gS_ProName;
    }

    public String getGS_Unit() {
        return GS_Unit;
    }

    public void setGS_Unit(String gS_Unit) {
        GS_Unit = gS_Unit;
    }

    public String getGS_Advertisements() {
        return GS_Advertisements;
    }

    public void setGS_Advertisements(String gS_Advertisements) {
        GS_Advertisements = gS_Advertisements;
    }

    public double getGS_MallPrice() {
        return GS_MallPrice;
    }

    public void setGS_MallPrice(double gS_MallPrice) {
        GS_MallPrice = gS_MallPrice;
    }

    public double getGS_MarketPrice() {
        return GS_MarketPrice;
    }

    public void setGS_MarketPrice(double gS_MarketPrice) {
        GS_MarketPrice = gS_MarketPrice;
    }

    public double getGS_DiscountPrice() {
        return GS_DiscountPrice;
    }

    public void setGS_DiscountPrice(double gS_DiscountPrice) {
        GS_DiscountPrice = gS_DiscountPrice;
    }

    public int getGS_Stock() {
        return GS_Stock;
    }

    public void setGS_Stock(int gS_Stock) {
        GS_Stock = gS_Stock;
    }

    public int getGS_IsDefault() {
        return GS_IsDefault;
    }

    public void setGS_IsDefault(int gS_IsDefault) {
        GS_IsDefault = gS_IsDefault;
    }

    public String getGS_AddTime() {
        return GS_AddTime;
    }

    public void setGS_AddTime(String gS_AddTime) {
        GS_AddTime = gS_AddTime;
    }
}
