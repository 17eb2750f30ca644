/*
 * Fetches the URL given to the constructor on AsyncTask's background thread, parses the
 * "order_real_list" array with JsonParser and hands the list to the CallBack on the UI thread.
 */
package com.hc.drughealthy.config;

import android.os.AsyncTask;
import android.util.Log;

import com.hc.drughealthy.handlerjson.HttpUtils;
import com.hc.drughealthy.handlerjson.JsonParser;
import com.hc.drughealthy.model.Handler_list;

import java.util.ArrayList;

public class AsyncHttpClient extends AsyncTask<String, Void, ArrayList<Handler_list>> {
    private static final String TAG = "AsyncHttpClient";
    private CallBack mListener;//回调接口
    private String url;

    public AsyncHttpClient(){
        super();
    }
    public AsyncHttpClient(String url,CallBack callBack){
        this.url = url;
        mListener = callBack;
    }
    /**
     * Arguments passed to execute are ignored; the constructor's url is what gets fetched, so the
     * no-argument constructor leaves it null.
     */
    @Override
    protected ArrayList<Handler_list> doInBackground(String... strings) {
        String resultJson = HttpUtils.get(url);
        Log.i(TAG, "Async输出" + resultJson);
        return JsonParser.getProducts("order_real_list", resultJson);
    }

    @Override
    protected void onPostExecute(ArrayList<Handler_list> handler_list) {
        super.onPostExecute(handler_list);
        // Without a listener the result is dropped; a JSONException inside JsonParser still yields
        // a list, so that case reaches onLoadSuccess.
        if (mListener != null) {
            if (handler_list != null){//只有不等于空时才会调用成功的回调
                mListener.onLoadSuccess(handler_list);
            } else {
                mListener.onLoadFailed();
            }
        }

    }
    /**
     * 定义一个回调接口，为了在请求完成后调用
     */
    public interface CallBack{
        void onLoadSuccess(ArrayList<Handler_list> list);
        void onLoadFailed();
    }
}
