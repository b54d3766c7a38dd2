/*
 * Reads a raw resource whole into memory and decodes it as UTF-8 text.
 */
package netlib.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtil {

    /**
     * 读取res/raw下的文本文件（UTF-8），读取失败时返回null
     */
    public static String readTextFileFromRawResourceId(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // Gathering all bytes before decoding keeps a multi-byte character intact when it is
            // split across two 1024-byte reads.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            return new String(outputStream.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
