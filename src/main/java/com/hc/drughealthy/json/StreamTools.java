/*
 * Reads a stream to its end into a string and picks the charset from the text itself.
 */
package com.hc.drughealthy.json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamTools {

	public static String readInputStream(InputStream is) {

		
		try {

			ByteArrayOutputStream bos = new ByteArrayOutputStream();//内存的输出流

			byte[] buffer = new byte[1024];

			int len = 0;

			while ((len = is.read(buffer)) != -1) {

				bos.write(buffer, 0, len);

			}

			is.close();

			bos.close();

			byte[] result = bos.toByteArray();

			String temp = new String(result);//将流转成一个字符串

			// The first decoding uses the platform default charset. The bytes are decoded again as
			// GB2312 only if that text names gb2312 and does not name utf-8.
			if(temp.contains("utf-8")||!temp.contains("gb2312")){
				
				return temp;
				
			}else{
				
				return new String(result,"gb2312");
			}


		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached only after an exception, because both branches above return, so callers get this
		// fixed message instead of null.
		return "获取失败";
	}
}
