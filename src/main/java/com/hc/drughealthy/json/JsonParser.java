/*
 * Turns a JSON text into a list of Info objects. getProducts finds one named array in the
 * top-level object and copies seven fields from each element into a new Info, keeping the array's
 * order.
 */
package com.hc.drughealthy.json;

import android.util.Log;

import com.hc.drughealthy.model.Info;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	private static final String TAG = "JsonParser1";

	/**
	 * Never throws JSONException and never returns null. On bad text, a missing key or a missing
	 * field it prints the error and returns the items read so far, which may be none.
	 */
	public static ArrayList<Info> getProducts(String key, String jsonString) {
		
		ArrayList<Info> lists = new ArrayList<Info>();
		try {
			Log.i(TAG, "jsonString："+jsonString);
			JSONObject jsonObject = new JSONObject(jsonString);

			JSONArray jsonArray = jsonObject.getJSONArray(key);// 通过名字获取数组
			Log.i(TAG, "jsonString   length："+jsonArray.length());
	        
			for (int i = 0; i < jsonArray.length(); i++) {
				Info info = new Info();
				JSONObject object = jsonArray.getJSONObject(i);// 循环取出数组中的object对象
				info.setId(object.getInt("MC_ID"));
				info.setMid(object.getInt("MC_MID"));
				info.setCommentatorID(object.getInt("MC_CommentatorID"));
				info.setName(object.getString("MC_ProName"));
				info.setImageUrl(object.getString("MC_ProImage"));
				info.setFacturer(object.getString("MC_Manufacturer"));
				info.setPrice(object.getDouble("MC_CommodityPrice"));
				
				// An element is added only after all seven reads succeed, so an element that fails
				// leaves no half-filled Info in the list.
				lists.add( info);
				Log.i(TAG, "info.getImageUrl()："+info.getImageUrl());
				Log.i(TAG, "lists集合："+lists);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "lists集合："+lists.toString());
		return lists;
	}

}
