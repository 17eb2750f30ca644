/*
 * Sends a login request as an asynchronous POST through HttpAssist. The result arrives later in
 * the caller's handler, not as a return value.
 */
package com.hc.drughealthy.logic;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melteto.base.network.HttpAssist;

public class LoginLogic {

    /**
     * 登录
     *
     * @param userName
     * @param password
     * @param asyncHttpResponseHandler
     */
    public static void userLogin(String userName, String password, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String actionUrl = "http://api.pharmacy.example:8089/PhoneInterface/" + "vip/vip.ashx?";
        if (TextUtils.isEmpty(actionUrl)) return;

        // Both credentials travel in the single loginStr parameter, joined by a vertical bar; for
        // example, name a and password b give a|b.
        String loginStr = userName + "|" + password;
        RequestParams params = new RequestParams();
        params.put("action", "login");
        params.put("loginStr", loginStr);
        HttpAssist.post(actionUrl, params, asyncHttpResponseHandler);
    }

}
