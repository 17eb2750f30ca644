/*
 * Sends POST requests through one shared AsyncHttpClient, wrapping each caller's handler in a
 * handler that this class holds until the request finishes.
 */
package com.melteto.base.network;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 异步网络请求. loopj只弱引用回调对象, 所以请求完成前由这里持有, 回复不会因回收而丢失.
 */
public class HttpAssist {

    private static final AsyncHttpClient client = new AsyncHttpClient();
    /**
     * Wrappers of requests still in flight; it is a synchronized set, so separate requests adding
     * and removing do not corrupt it.
     */
    private static final Set<AsyncHttpResponseHandler> pending = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());

    public static void post(String url, RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        AsyncHttpResponseHandler held = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only success and failure are passed on to the caller's handler; onFinish is not.
                responseHandler.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                responseHandler.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onFinish() {
                // this is the wrapper added below, so the strong reference ends once the request
                // is done.
                pending.remove(this);
            }
        };
        // The wrapper is added before the request starts, so it is held even if the reply comes
        // back at once.
        pending.add(held);
        client.post(url, params, held);
    }
}
