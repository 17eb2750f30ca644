/*
 * Describes one node of a product category tree: its own ids, its parent, root and depth, its sort
 * order, display settings, and the id and name paths back to the root. The class only stores
 * values. No setter checks that C_ParentID, C_RootID, C_Depth and the two path strings agree, so
 * whatever fills them must keep them consistent. Unset int fields read 0 and unset strings read
 * null.
 */
package com.hc.drughealthy.model;

public class pro_menu_list {
    /**
     * C_ID is an int id separate from the String C_AutoID, and nothing in this class links the
     * two.
     */
    private int C_ID;
    private String C_AutoID; //分类编号
    private String C_ClassName; //分类名称
    private String C_ShortName; //分类简称
    /**
     * An unset C_ParentID, C_Depth or C_RootID reads 0, the same as an explicit 0, so this class
     * cannot tell them apart.
     */
    private int C_ParentID; //父级ID
    private int C_Depth; //级别
    private int C_RootID; //根级的ID
    private int C_Orders; //排序
    /**
     * Both path fields are single strings. Their separator and order depend on whoever fills them,
     * and no method here splits or rebuilds them.
     */
    private String C_ParentIDStr; //该节点到根节点路径上的所有节点ID序列
    private String C_ParentNameStr; //该节点到根节点路径上的所有节点名称序列
    private String C_ReadMe; //描述

    /**
     * C_AddTime is kept as text and is never parsed here.
     */
    private String C_AddTime; //添加时间
    private String C_ClassType; //分类类型
    private int C_MaxPage; //Banner最多显示数量
    private String C_No; //统一编号
    /**
     * C_IsShow is an int rather than a boolean, so any int can be stored, and this class gives no
     * meaning to particular values.
     */
    private int C_IsShow; //是否显示该分类


    public int getC_ID() {
        return C_ID;
    }

    public void setC_ID(int c_ID) {
        C_ID = c_ID;
    }

    public String getC_AutoID() {
        return C_AutoID;
    }

    public void setC_AutoID(String c_AutoID) {
        C_AutoID = c_AutoID;
    }

    public String getC_ClassName() {
        return C_ClassName;
    }

    public void setC_ClassName(String c_ClassName) {
        C_ClassName = c_ClassName;
    }

    public String getC_ShortName() {
        return C_ShortName;
    }

    public void setC_ShortName(String c_ShortName) {
        C_ShortName = c_ShortName;
    }

    public int getC_ParentID() {
        return C_ParentID;
    }

    public void setC_ParentID(int c_ParentID) {
        C_ParentID = c_ParentID;
    }

    public int getC_Depth() {
        return C_Depth;
    }

    public void setC_Depth(int c_Depth) {
        C_Depth = c_Depth;
    }

    public int getC_RootID() {
        return C_RootID;
    }

    public void setC_RootID(int c_RootID) {
        C_RootID = c_RootID;
    }

    public int getC_Orders() {
        return C_Orders;
    }

    public void setC_Orders(int c_Orders) {
        C_Orders = c_Orders;
    }

    public String getC_ParentIDStr() {
        return C_ParentIDStr;
    }

    public void setC_ParentIDStr(String c_ParentIDStr) {
        C_ParentIDStr = c_ParentIDStr;
    }

    public String getC_ParentNameStr() {
        return C_ParentNameStr;
    }

    public void setC_ParentNameStr(String c_ParentNameStr) {
        C_ParentNameStr = c_ParentNameStr;
    }

    public String getC_ReadMe() {
        return C_ReadMe;
    }

    public void setC_ReadMe(String c_ReadMe) {
        C_ReadMe = c_ReadMe;
    }

    public String getC_AddTime() {
        return C_AddTime;
    }

    public void setC_AddTime(String c_AddTime) {
        C_AddTime = c_AddTime;
    }

    public String getC_ClassType() {
        return C_ClassType;
    }

    public void setC_ClassType(String c_ClassType) {
        C_ClassType = c_ClassType;
    }

    public int getC_MaxPage() {
        return C_MaxPage;
    }

    public void setC_MaxPage(int c_MaxPage) {
        C_MaxPage = c_MaxPage;
    }

    public String getC_No() {
        return C_No;
    }

    public void setC_No(String c_No) {
        C_No = c_No;
    }

    public int getC_IsShow() {
        return C_IsShow;
    }

    public void setC_IsShow(int c_IsShow) {
        C_IsShow = c_IsShow;
    }
}
