package com.hc.drughealthy.handlerjson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 解析流数据
 * params 流
 */
public class StreamTools {
    /**
     * Reads the stream to its end and closes it, also after an error. On any exception it returns
     * the literal "获取失败" instead of throwing, so the caller gets a String either way.
     */
    public static String readInputStream(InputStream is) {
        try {
            //内存流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            //关闭流
            is.close();
            baos.close();
            //把内存流底层的数组数据返回
            byte[] result = baos.toByteArray();
            // Decoded first with the platform default charset. It is re-decoded as gb2312 only
            // when the text contains "gb2312" and not "utf-8".
            String temp = new String(result);
            if (temp.contains("utf-8") || !temp.contains("gb2312")) {
                return temp;
            }
            return new String(result, "gb2312");

        } catch (Exception e) {
            e.printStackTrace();
            return "获取失败";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
