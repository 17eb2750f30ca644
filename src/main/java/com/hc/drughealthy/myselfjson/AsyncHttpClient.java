/*
 * Fetches a URL on a background thread, turns the JSON reply into a list of SicknessInfo items,
 * and reports back on the UI thread through CallBack. A caller builds it with a url and a
 * listener, calls setHeader with the JSON key that holds the array, and then calls execute().
 * doInBackground reads both url and header, so both must be set before execute. The text from
 * HttpUtils.get passes through JsonParser.getProducts before reaching onLoadSuccess.
 */
package com.hc.drughealthy.myselfjson;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.hc.drughealthy.model.SicknessInfo;

import java.util.ArrayList;

public class AsyncHttpClient extends AsyncTask<String, Void, ArrayList<SicknessInfo>> {
    // 全局变量
    private static final String TAG = "AsyncHttpClient11";
    /**
     * doInBackground reads this field, and the params passed to execute() are not used.
     */
    private String url; // 链接
    private CallBack mListener; //回调接口
    private String header=""; //json数据的头部

    /**
     * 有参构造函数
     * @param url 链接
     * @param listener 回调接口
     */
    public AsyncHttpClient(String url, CallBack listener) {
        this.url = url;
        mListener = listener;
    }
    /**
     * This constructor leaves url and mListener null, and with no listener onPostExecute skips the
     * callback entirely.
     */
    public AsyncHttpClient(){
    }
    public void setHeader(String header){
        this.header=header;
    }

    /**
     * 处理连接和数据耗时操作
     */
    @Override
    protected ArrayList<SicknessInfo> doInBackground(String... params) {
        // 创建连接、请求数据、保存数据
        String jsonStr = HttpUtils.get(url);

        //打印日志，用logcat来查看
        System.out.println("url == "+url);
        System.out.println("header"+header);
        System.out.println("header ss "+jsonStr);
        // The list starts empty, so a null or empty reply yields an empty list rather than null.
        // JsonParser also returns a list when parsing fails.
        ArrayList<SicknessInfo> mList = new ArrayList<SicknessInfo>();
        // 解析保存的JSON数据
        if (jsonStr != null && !TextUtils.isEmpty(jsonStr)) {
            //解析json数据
            mList = JsonParser.getProducts(header,jsonStr);
        }

        return mList;
    }

    /**
     * 数据处理完成，回调接口
     */
    @Override
    protected void onPostExecute(ArrayList<SicknessInfo> result) {
        super.onPostExecute(result);
        // 回调接口
        if (mListener != null) {
            // An empty list counts as success here, and only a null result takes the onLoadFailed
            // branch.
            if (result != null) {
                mListener.onLoadSuccess(url, result);
            } else {
                mListener.onLoadFailed();
            }
        }
    }
    public interface CallBack {
        void onLoadSuccess(String url, ArrayList<SicknessInfo> result);
        void onLoadFailed();
    }
}
