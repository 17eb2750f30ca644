/*
 * Reads an InputStream to the end and returns it as a String, choosing the charset by searching
 * the text for charset names.
 */
package com.hc.drughealthy.myselfjson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTools {
    /**
     * 读取流数据，转换成字符串，如果编码格式是gb2312，则需要转换
     * @param is 流数据
     * @return 字符串数据
     */
    public static  String readInputStream(InputStream is){
        try {
                // Data is copied in 1024-byte chunks into memory, so the whole body is held at
                // once before decoding.
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                byte[] buffer=new byte[1024];
                int len=-1;
                while ((len=is.read(buffer))!=-1){
                    baos.write(buffer,0,len);
                }
                is.close();
                baos.close();
                byte[]result= baos.toByteArray();
                // This first decode uses the platform default charset and serves to search for the
                // markers.
                String temp=new String(result);
                // The check is case-sensitive and tries utf-8 first. Text naming both charsets
                // keeps the default decoding, and only text that contains gb2312 but not utf-8 is
                // decoded again from the raw bytes as GB2312.
                if(temp.contains("utf-8")){
                    return temp; //含有utf-8时直接返回，含有gb2312时按gb2312重新解码
                }else if(temp.contains("gb2312")){
                    return  new String(result,"gb2312");
                }else{ return  temp;}
        }catch (Exception e){
            e.printStackTrace();
            // On any exception the method returns the fixed failure text instead of throwing, so
            // callers always receive a String.
            return "获取失败";
        }
    }
}
