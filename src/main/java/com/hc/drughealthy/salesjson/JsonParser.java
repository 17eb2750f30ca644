/*
 * Turns JSON object text into a list of SalseInformation by reading the array stored under the
 * given key and copying six fixed fields from each element. A JSON error is printed and ends
 * parsing. The list that is returned is never null and holds only the items read before the error.
 */
package com.hc.drughealthy.salesjson;

import android.util.Log;

import com.hc.drughealthy.model.SalseInformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static final String TAG = "JsonParser";
    public static ArrayList<SalseInformation> getProducts(String name,String jsonString){
    	// name 为 JSON 中列表的键名
        ArrayList<SalseInformation> lists = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // A missing key only prints a message; getJSONArray on the next line then throws, so
            // control jumps to the catch and an empty list is returned.
            if (!jsonObject.has(name)){
                System.out.println("解析失败");
            }
            JSONArray jsonArray = jsonObject.getJSONArray(name);
            for(int i = 0; i < jsonArray.length();i++){
                SalseInformation info = new SalseInformation();
                // Each element must carry all six keys with matching types; one missing or
                // mistyped value throws, ends the loop and keeps only the earlier items.
                JSONObject personObject = jsonArray.getJSONObject(i);
                info.setG_ProImage(personObject.getString("G_ProImage"));
                info.setLB_MID(personObject.getInt("LB_MID"));
                info.setLB_ProName(personObject.getString("LB_ProName"));
                info.setGI_Indications(personObject.getString("GI_Indications"));
                info.setLB_BuyingPrice(personObject.getDouble("LB_BuyingPrice"));
                info.setLB_MarkPrice(personObject.getDouble("LB_MarkPrice"));

                lists.add(info);//获取数据集合lists
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "lists集合：" + lists);
        return lists;
    }
}
