/*
 * Sends one GET or POST to a URL on a new background thread and reads the whole response body as
 * text. getResponseContent returns the body only for HTTP 200. Any other status or exception is
 * logged and yields null, and the connection is disconnected in every case. doRequest does not
 * pass the body back to its caller.
 */
package com.zalnetec.gmylh.ui.util;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SimpleHttpUtil{

    Context mContext;

    public SimpleHttpUtil(Context context){
        mContext = context;
    }

    /**
     * Returns at once, and each call starts its own thread, so concurrent calls finish in no fixed
     * order.
     */
    public void doRequest(final String requestUrl,final boolean isGet){
        new Thread(new Runnable() {
            @Override
            public void run() {
                getResponseContent(requestUrl, isGet);

            }
        }).start();
    }

    /**
     * Uses a 10-second connect timeout and a 5-second read timeout. A non-200 status is thrown as
     * NetworkErrorException so it goes through the same logging path as other failures and ends in
     * a null result.
     */
    private String getResponseContent(String url, boolean isGet) {
        HttpURLConnection conn = null;
        try {
            // 利用string url构建URL对象
            URL mURL = new URL(url);
            conn = (HttpURLConnection) mURL.openConnection();

            if (isGet) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
            }


            conn.setReadTimeout(5000);
            conn.setConnectTimeout(10000);
            int responseCode = conn.getResponseCode();
            Log.e("codecoee",responseCode + "");
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 从流中读取响应信息
                InputStream is = conn.getInputStream();

                String responsejson = getStringFromInputStream(is);
                Log.e("responsejson", responsejson);
                return responsejson;
            } else {
                throw new NetworkErrorException("response status is "
                        + responseCode);

            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("adsadas", e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;

    }

    private static String getStringFromInputStream(InputStream is)
            throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // 把流中的数据取出来
        byte[] buffer = new byte[1024];

        int len;
        // Copies the stream in 1024-byte chunks until read returns -1, collecting the whole body
        // in memory before decoding.
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        is.close();
        String state = os.toString(); // 把流中的数据按平台默认编码转换成字符串
        os.close();
        return state;
    }
}
