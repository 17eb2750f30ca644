/*
 * Parses order responses whose top-level key holds an array of arrays: each inner array becomes
 * one OrderLengthEntity, with one OrderProduct per element. The two methods differ only in the
 * key, "order_list" or "order_real_list", and in the fact that only the first reads
 * O_OrderStatus_remark. Working objects live in instance fields that each call resets, so one
 * instance must not parse on two threads at once. Any error ends parsing and returns the orders
 * completed so far; the order being built is dropped.
 */
package com.hc.drughealthy.utils;

import com.hc.drughealthy.model.OrderLengthEntity;
import com.hc.drughealthy.model.OrderProduct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单请求数据，解析
 */
public class OrderJSONParser {
	private static final String TAG = "OrderJSONParser";
	private OrderLengthEntity order;
	private OrderProduct orderHandle;
	private List<OrderLengthEntity> orderList;
	private List<OrderProduct> orderProductList;

	/***
	 * 解析 order_list 订单数据
	 */
	public List<OrderLengthEntity> getOrderLength(String result) {
		orderList = new ArrayList<OrderLengthEntity>();
		try {
			JSONObject jsonlistObj = new JSONObject(result);
			JSONArray reArray = jsonlistObj.getJSONArray("order_list");
			for (int i = 0; i < reArray.length(); i++) {
				orderProductList = new ArrayList<OrderProduct>();
				order = new OrderLengthEntity();
				// Example: {"order_list":[[a,b],[c]]} yields two orders, the first with two
				// products and the second with one.
				for (int j = 0; j < reArray.getJSONArray(i).length(); j++) {
					orderHandle = new OrderProduct();
					// Elements must be JSON objects or the cast throws. Prices and totals are read
					// with getInt, so a value such as 12.5 becomes 12.
					JSONObject jObject = (JSONObject) reArray.getJSONArray(i).get(j);
					orderHandle.setO_ID(jObject.getInt("O_ID"));
					orderHandle.setO_MemberID(jObject.getInt("O_MemberID"));
					orderHandle.setO_AddTime(jObject.getString("O_AddTime"));
					orderHandle.setO_OrderStatus(jObject.getInt("O_OrderStatus"));
					orderHandle.setOG_GoodsAttr(jObject.getString("OG_GoodsAttr"));
					orderHandle.setOG_ProName(jObject.getString("OG_ProName"));
					orderHandle.setOG_MallPrice(jObject.getInt("OG_MallPrice"));
					orderHandle.setOG_BuyNum(jObject.getInt("OG_BuyNum"));
					orderHandle.setSumPrice(jObject.getInt("sumPrice"));
					orderHandle.setO_OrderStatus_remark(jObject.getString("O_OrderStatus_remark"));
					orderProductList.add(orderHandle);
				}
				order.setOrderDrug(orderProductList);
				orderList.add(order);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return orderList;
	}

	/***
	 * 解析 order_real_list 订单数据
	 */
	public List<OrderLengthEntity> getWaitOrderLength(String result) {
		// Same steps as getOrderLength, but without the remark field, so entries under
		// order_real_list need not carry O_OrderStatus_remark.
		orderList = new ArrayList<OrderLengthEntity>();
		try {
			JSONObject jsonlistObj = new JSONObject(result);
			JSONArray reArray = jsonlistObj.getJSONArray("order_real_list");
			for (int i = 0; i < reArray.length(); i++) {
				orderProductList = new ArrayList<OrderProduct>();
				order = new OrderLengthEntity();
				for (int j = 0; j < reArray.getJSONArray(i).length(); j++) {
					orderHandle = new OrderProduct();
					JSONObject jObject = (JSONObject) reArray.getJSONArray(i).get(j);
					orderHandle.setO_ID(jObject.getInt("O_ID"));
					orderHandle.setO_MemberID(jObject.getInt("O_MemberID"));
					orderHandle.setO_AddTime(jObject.getString("O_AddTime"));
					orderHandle.setO_OrderStatus(jObject.getInt("O_OrderStatus"));
					orderHandle.setOG_GoodsAttr(jObject.getString("OG_GoodsAttr"));
					orderHandle.setOG_ProName(jObject.getString("OG_ProName"));
					orderHandle.setOG_MallPrice(jObject.getInt("OG_MallPrice"));
					orderHandle.setOG_BuyNum(jObject.getInt("OG_BuyNum"));
					orderHandle.setSumPrice(jObject.getInt("sumPrice"));
					orderProductList.add(orderHandle);
				}
				order.setOrderDrug(orderProductList);
				orderList.add(order);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return orderList;
	}
}
