/*
 * Same request flow as the config package's AsyncHttpClient, but reads the "order_list" array: the
 * constructor's url is fetched in the background, parsed by JsonParser, and the result goes to the
 * CallBack on the UI thread.
 */
package com.hc.drughealthy.handlerjson;

import android.os.AsyncTask;
import android.util.Log;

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
    @Override
    protected ArrayList<Handler_list> doInBackground(String... strings) {
        String resultJson = HttpUtils.get(url);
        Log.i(TAG, "Async输出" + resultJson);
        return JsonParser.getProducts("order_list", resultJson);
    }

    @Override
    protected void onPostExecute(ArrayList<Handler_list> handler_list) {
        super.onPostExecute(handler_list);
        // A null list goes to onLoadFailed; JsonParser returns its list even after a
        // JSONException, so such failures arrive here as an empty or partial list.
        if (mListener != null){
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
