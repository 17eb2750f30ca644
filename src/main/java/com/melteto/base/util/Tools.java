package com.melteto.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 常用工具
 */
public class Tools {

    /**
     * Toast提示信息（int型）
     * @param context 上下文
     * @param resId 资源ID
     */
    public static void showIntInfo(Context context, int resId){
        // resId must name a string resource, or getString throws Resources.NotFoundException.
        Toast.makeText(context,context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }
    
    /** 
     * Toast提示信息（string型）
     * @param context 上下文
     * @param info 字符串信息
     */
    public static void showStrInfo(Context context, String info){
        // Toasts must be shown from a thread with a Looper, normally the main thread.
        Toast.makeText(context,info, Toast.LENGTH_SHORT).show();
    }
}
