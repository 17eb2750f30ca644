/*
 * Application subclass that, when the process starts, records the installed versionCode, opens the
 * "user" preferences and posts a version check to the server. A 200 reply is parsed with Gson into
 * the static response field. That field stays null until such a reply arrives and is left
 * unchanged on failure, so readers must handle null. serverVerion is fixed at 2 and is not written
 * anywhere in this class.
 */
package com.hc.drughealthy.service;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.hc.drughealthy.model.VersionResponse;
import com.hc.drughealthy.utils.PreferenceUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;

public class BaseApplication extends Application {



	/** 本地版本号. */
	public static int localVersion = 0;
	/** 服务端版本号. */
	public static int serverVerion = 2;

	public final static String VER_CODE = "ver_code";
	public final static String VER_TYPE = "ver_type";
	private static String TAG = "BaseApplication";

	protected PreferenceUtil sp = new PreferenceUtil();

	public static VersionResponse response;

	@Override
	public void onCreate() {
		super.onCreate();
		// initTask must run first so that localVersion holds the installed code when the request
		// sends it as ver_code; in the other order, 0 would be sent.
		initTask();
		getServerVersioin();
	}

	/**
	 * 初始化App运行的必要元素
	 */
	private void initTask() {

		try {
			PackageInfo packageInfo = getApplicationContext()
					.getPackageManager().getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, localVersion keeps its initial 0.
			localVersion = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		sp.init(getApplicationContext(), "user");
	}


	/** 获取版本信息. */
	private void getServerVersioin() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example:8089/PhoneInterface/");
		sb.append("version/v.ashx?");

		String url = sb.toString();
		
		if (!TextUtils.isEmpty(url)) {

			RequestParams params = new RequestParams();
			params.put("action", "ver_check_3");
			params.put(VER_CODE, String.valueOf(localVersion));
			params.put(VER_TYPE, String.valueOf(1));
			
			HttpAssist.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, String content) {
					if (statusCode == 200) {
						Gson gson = new Gson();
						
				        Log.e("onSuccess", "onSuccess  " + content);
						response = gson.fromJson(content,
									VersionResponse.class);
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
				}
			});
		}
	}

}
