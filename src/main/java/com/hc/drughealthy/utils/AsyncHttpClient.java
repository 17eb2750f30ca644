/*
 * Fetches a URL on a new thread through BaseRequest.getJsonStringFrUrl and reports back through a
 * Handler. A non-null string is sent as SUCCESS, and null is sent as FAILED with a fixed message.
 * setBack must be called before the reply arrives, because the handler calls the callback without
 * checking it.
 */
package com.hc.drughealthy.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class AsyncHttpClient {

	public String url;
	public CallBack back;
	public Context mContext;

	// 接口，当前类要将返回的1.成功 2.失败的信息 通过callback返回到调用该类的activity界面。
	public interface CallBack {
		void Succeed(String jsonString);
		
		void Failed(String failedString);
	}
	

	// 设置url和所需参数
	public AsyncHttpClient(String url,Context mContext) {
		this.url = url;
		this.mContext = mContext;
	}

	// 启动线程执行任务。发送消息。
	public void excute() {
		new Thread(new Task()).start();	
	}

	// 开启线程去获取jsonStirng数据
	class Task implements Runnable {

		@Override
		public void run() {
			
			String jsonString = BaseRequest.getJsonStringFrUrl(url);
	
			if (jsonString != null) {
				handler.obtainMessage(SUCCESS,jsonString).sendToTarget();
			} else {
				handler.obtainMessage(FAILED, "获取失败").sendToTarget();
			}
		}
	}

	public static final int SUCCESS = 1;
	public static final int FAILED = 2;

	// 传递jsonString 到主线程
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String jsonString = (String) msg.obj;
			switch (msg.what) {
			case SUCCESS:
				if (jsonString != null) {
					back.Succeed(jsonString);
				}
				break;
				
			case FAILED:
				if (jsonString != null) {
					back.Failed(jsonString);
				}
				break;

			default:
				break;
			}
		};
	};

	public void setBack(CallBack back) {
		this.back = back;
	}

}
