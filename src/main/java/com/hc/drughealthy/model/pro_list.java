/*
 * Holds one product entry for a list display: a category code, an image, a numeric id, a name, an
 * introduction, the G_CPinPai field and two prices. Each getter returns the field as last set and
 * each setter stores its argument without checks, so unset strings read null and unset numbers
 * read 0.
 */
package com.hc.drughealthy.model;

public class pro_list {
    /**
     * g_cid is a String while GC_CID is an int, so the two identifiers cannot be swapped without a
     * conversion.
     */
    private String g_cid; //商品分类编号
    private String G_ProImage; //商品产品圖


    private int GC_CID; //商品的ID
    private String GS_ProName; //商品名称
    private String GI_Indications; //简介
    /**
     * Both prices are doubles and neither setter compares them, so nothing here keeps GS_MallPrice
     * at or below GS_MarketPrice.
     */
    private double GS_MallPrice; //商品价格
    private double GS_MarketPrice; //商品老价格
    private String G_CPinPai;

    public String getG_cid() {
        return g_cid;
    }

    public void setG_cid(String g_cid) {
        this.g_cid = g_cid;
    }

    public String getG_ProImage() {
        return G_ProImage;
    }

    public void setG_ProImage(String g_ProImage) {
        G_ProImage = g_ProImage;
    }

    public int getGC_CID() {
        return GC_CID;
    }

    public void setGC_CID(int gC_CID) {
        GC_CID = gC_CID;
    }

    public String getGS_ProName() {
        return GS_ProName;
    }

    public void setGS_ProName(String gS_ProName) {
        GS_ProName = gS_ProName;
    }

    public String getGI_Indications() {
        return GI_Indications;
    }

    public void setGI_Indications(String gI_Indications) {
        GI_Indications = gI_Indications;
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

    public String getG_CPinPai() {
        return G_CPinPai;
    }

    public void setG_CPinPai(String g_CPinPai) {
        G_CPinPai = g_CPinPai;
    }
}
