/*
 * Posts a product-detail request asynchronously through HttpAssist, and the reply goes to the
 * caller's handler.
 */
package com.hc.drughealthy.logic;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;

public class ProductDetailLogic {
    /**
     * 获取商品信息
     *
     * @param asyncHttpResponseHandler
     */
    public static void getProductDetail(String Action,String G_ID,AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String actionUrl = "http://api.pharmacy.example:8089/PhoneInterface/" + "pro_detail/pro_detail.ashx?";
        if (TextUtils.isEmpty(actionUrl)) return;

        RequestParams params = new RequestParams();
        // Action and G_ID are sent exactly as passed, with no null or empty check, so the caller
        // alone picks the query and the product.
        params.put("action", Action);
        params.put("G_ID", G_ID);

        HttpAssist.post(actionUrl, params, asyncHttpResponseHandler);
    }
}
