/*
 * Background task that fetches the url given to the constructor and parses the "cxhd_list" array
 * into SalseInformation objects. It then hands the list to a CallBack on the UI thread. Arguments
 * passed to execute() are ignored and the url field is used instead, so the two-argument
 * constructor is the one that makes a working task.
 */
package com.hc.drughealthy.salesjson;

import android.os.AsyncTask;
import android.util.Log;

import com.hc.drughealthy.model.SalseInformation;

import java.util.ArrayList;

public class AsyncHttpClient extends AsyncTask<String, Void, ArrayList<SalseInformation>> {
    private static final String TAG = "AsyncHttpClient";
    private String url;
    private CallBack mListener;

    public AsyncHttpClient(){
    }

    public AsyncHttpClient (String url, CallBack listener){
        this.url = url;
        this.mListener = listener;
    }

    @Override
    protected ArrayList<SalseInformation> doInBackground(String... params) {
        String jsonString = HttpUtils.get(url);
        Log.i(TAG, "Async输出" + jsonString);
        return JsonParser.getProducts("cxhd_list",jsonString);
    }

    @Override
    protected void onPostExecute(ArrayList<SalseInformation> result) {
        super.onPostExecute(result);
        // With no listener the result is simply dropped.
        if (mListener != null){
            if (result != null){
                mListener.onLoadSuccess(result);
            }else {
                mListener.onLoadFailed();
            }
        }
    }

    public interface CallBack{
        void onLoadFailed();
        void onLoadSuccess(ArrayList<SalseInformation> result);
    }

}
