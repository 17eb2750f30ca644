/*
 * Reads a stream to its end, closes it and picks a charset by scanning a platform-default decoding
 * of the bytes. gb2312 is used only when the text mentions "gb2312" and not "utf-8"; otherwise the
 * platform default is used. A read error returns the fixed failure message instead.
 */
package com.hc.drughealthy.salesjson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTools {

	 public static String readInputStream(InputStream is){  
         try {  
             ByteArrayOutputStream baos = new ByteArrayOutputStream();  
             byte[] buffer = new byte[1024];  
             int len = -1;  
             while((len=is.read(buffer))!=-1){  
                 baos.write(buffer,0,len);  
             }  
             is.close();  
             baos.close();  
             byte[] result = baos.toByteArray();  
             String temp = new String(result);  
            if (temp.contains("utf-8") || !temp.contains("gb2312")) {  
                return new String(result);  
            }else if (temp.contains("gb2312")) {  
                return new String(result,"gb2312");  
            }  
        } catch (Exception e) {  
            e.printStackTrace();
            try {
				return "获取失败";
			} catch (Exception e2) {
			}
        }  
        return "获取失败";  
	 }
}
