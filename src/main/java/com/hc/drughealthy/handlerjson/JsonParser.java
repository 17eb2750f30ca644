/*
 * Turns a JSON object's array under a given key into Handler_list objects, reading seven named
 * fields from each element.
 */
package com.hc.drughealthy.handlerjson;

import android.util.Log;

import com.hc.drughealthy.model.Handler_list;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static final String TAG = "JsonParser";
    public static ArrayList<Handler_list> getProducts(String key,String jsonStr) {
        ArrayList<Handler_list> lists = new ArrayList<>();
        try {
            JSONObject jsonobject = new JSONObject(jsonStr);
            // The check only prints; a missing key then makes getJSONArray throw, which the catch
            // turns into an empty list.
            if (!jsonobject.has(key)) {//校验数据中是否包含该键
                System.out.println("解析失败");
            }
            JSONArray jsonarray = jsonobject.getJSONArray(key);
            // An element lacking a field, or holding the wrong type, throws and ends the loop;
            // items parsed before it are still returned, so a failure at index 2 yields a two-item
            // list.
            for (int i = 0; i < jsonarray.length(); i++) {
                Handler_list mHandler_list = new Handler_list();
                JSONObject product = jsonarray.getJSONObject(i);
                mHandler_list.setO_ID(product.getInt("O_ID"));
                mHandler_list.setO_AddTime(product.getString("O_AddTime"));
                mHandler_list.setOG_BuyNum(product.getInt("OG_BuyNum"));
                mHandler_list.setOG_GoodsAttr(product.getString("OG_GoodsAttr"));
                mHandler_list.setOG_ProName(product.getString("OG_ProName"));
                mHandler_list.setOG_MallPrice(product.getDouble("OG_MallPrice"));
                mHandler_list.setSumPrice(product.getDouble("sumPrice"));
                lists.add(mHandler_list);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "lists集合：" + lists);
        return lists;
    }
}
