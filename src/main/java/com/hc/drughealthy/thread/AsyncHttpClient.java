/*
 * Background task that fetches the constructor's url through json.HttpUtils and passes the text to
 * json.JsonParser with the key "fav_list". It logs the list and delivers it to a CallBack on the
 * UI thread. Arguments to execute() are ignored. A null result goes to onLoadFailed, anything else
 * to onLoadSuccess, and nothing happens without a listener.
 */
package com.hc.drughealthy.thread;

import android.os.AsyncTask;
import android.util.Log;

import com.hc.drughealthy.json.HttpUtils;
import com.hc.drughealthy.json.JsonParser;
import com.hc.drughealthy.model.Info;

import java.util.ArrayList;

public class AsyncHttpClient extends AsyncTask<String, Void, ArrayList<Info>> {
    private String url;
    private CallBack mListener;

    public AsyncHttpClient(){
    }

    public AsyncHttpClient (String url, CallBack listener){
        this.url = url;
        this.mListener = listener;
    }

    @Override
    protected ArrayList<Info> doInBackground(String... params) {
        String jsonString = HttpUtils.get(url);
        ArrayList<Info> lists = JsonParser.getProducts("fav_list",jsonString);
        Log.i("AsyncHttpClient", "fav_list" + lists);
        return lists;
    }

    @Override
    protected void onPostExecute(ArrayList<Info> result) {
        super.onPostExecute(result);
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
        void onLoadSuccess(ArrayList<Info> result);
    }

}
