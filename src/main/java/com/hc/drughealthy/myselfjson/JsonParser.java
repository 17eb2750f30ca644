/*
 * Parses JSON object text, takes the array stored under the given header key, and turns each
 * element into a SicknessInfo holding DD_ID, read as an int, and DD_Name. Any JSONException ends
 * parsing and is swallowed, so the method always returns a list. Items added before the failure
 * are kept, and the remaining elements are dropped.
 */
package com.hc.drughealthy.myselfjson;

import android.util.Log;

import com.hc.drughealthy.model.SicknessInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    private static final String TAG="JsonParser22";
    public static ArrayList<SicknessInfo> getProducts(String header, String jsonString) {
        ArrayList<SicknessInfo> lists = new ArrayList<SicknessInfo>();//放置JavaBean的集合

        /**
         * 1、create  JSONObject
         * 2、get JSONArray
         * 3、遍历JSONArray中的JSONObject
         *     1).要对应JavaBean的属性名称
         *     2).每循环一个，就创建一个JavaBean对象
         *
         */

        try {
            //第一步，create JSONObject
            JSONObject jsonObject = new JSONObject(jsonString);

            // A missing key only prints a message. The following getJSONArray then throws
            // JSONException, and the catch turns that into an empty result.
            if(!jsonObject.has(header)){
               System.out.println("解析失败");
            }

            //第二步，遍历JSONArray
            /**
             * 提醒第一种：名称拼写的错误
             * 提醒第二种：类型不匹配错的
             */
            JSONArray jsonArray = jsonObject.getJSONArray(header);

            // For example, with an array of three objects whose second lacks DD_Name, the result
            // holds only the first item, because getString throws and leaves the loop.
            for (int i = 0; i < jsonArray.length(); i++) {
                /**
                 * 创建JavaBean对象
                 * 用JavaBean，存放哪些数据
                 * 放到list集合中
                 */
                SicknessInfo sicknessInfo=new SicknessInfo();
                // getJSONObject throws when an element is not an object, so an array of plain
                // values stops parsing at that element.
                JSONObject sickObject = jsonArray.getJSONObject(i);

                /**
                 * 第一点：名称，大小写不一样，拼写不同，都不可
                 * 第二点：数据类型要保持一致
                 */
                sicknessInfo.setDD_ID(sickObject.getInt("DD_ID"));
                sicknessInfo.setDD_Name(sickObject.getString("DD_Name"));
                //用List集合，存放java bean对象
                lists.add(sicknessInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The logged size shows in logcat how many items survived parsing.
        Log.i(TAG, "lists集合：" + lists.size());
        return lists;

    }


}
