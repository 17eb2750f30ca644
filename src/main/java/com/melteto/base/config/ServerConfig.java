/*
 * Constants for talking to the server: the public base URL, relative paths of handler endpoints
 * and HTML pages, and a few request parameter names. Most paths end in '?' so that query
 * parameters can follow directly after the path.
 */
package com.melteto.base.config;

public class ServerConfig {
    
    /*服务器查询返回为空时显示*/
	public static final String SERVER_RESPONSE="NULL";
    
    /*服务器外网地址*/
    public static final String DOMAIN_URL_OFFICIAL_IP  = "http://www.pharmacy-shop.example:8089/PhoneInterface/";
    
    //关于我们
    public static final String CHECKVERSION = "version/v.ashx?";//版本下载
    
    //首页
    public static final String LOGIN = "vip/vip.ashx?";//登录
    /**
     * WHERE and OPERATION are parameter names, not paths.
     */
    public static final String WHERE = "where";
    public static final String OPERATION = "action";
    public static final String ADDCART = "car/car_list.ashx?";//添加
    public static final String CART_IP = "htm/vip/car.html?";//add
    
    //搜索
    public static final String DRUGDETAIL = "pro_detail/pro_detail.ashx?";//药品信息
    public static final String DRUGLIST = "pro_list/pro_list.ashx?";//药品列表
    /**
     * G_ID and PARENTID are also parameter names used with the product endpoints.
     */
    public static final String G_ID = "G_ID";
    public static final String PARENTID = "parentId";
    
    //分类
    public static final String COLLECT = "vip/fav.ashx?";//我的收藏
    
    //我
    public static final String ORDER = "vip/order.ashx?";//订单
    public static final String PLACE_ORDER = "htm/vip/orderOK.html?";//订单确认页
    public static final String ADDRESS_MANAGER = "vip/address.ashx?";//地址管理
    
    //个人中心
    public static final String ONLINEDOCTOR = "htm/zwzl/doc.html";//在线面诊
}
