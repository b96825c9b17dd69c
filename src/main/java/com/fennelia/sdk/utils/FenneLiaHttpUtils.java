/*
 * Single blocking GET helper. It builds a query string from a map, opens an HttpURLConnection with
 * ten-second connect and read limits, reads the whole body as UTF-8 and always disconnects in
 * finally.
 */
package com.fennelia.sdk.utils;

import com.fennelia.sdk.YHLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class FenneLiaHttpUtils {
    /**
     * GETs url with params URL-encoded into its query (a null value is sent empty) and returns
     * the body. Never returns null: any failure gives "".
     */
    public static String httpGet(String url, Map<String, String> params) {
        HttpURLConnection connection = null;
        try {
            // Pairs follow the map's iteration order. For example, {a="x y", b=null} gives
            // "a=x+y&b=", since URLEncoder writes a space as +.
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (query.length() > 0) {
                    query.append("&");
                }
                String value = param.getValue() == null ? "" : param.getValue();
                query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append("=").append(URLEncoder.encode(value, "UTF-8"));
            }
            // The "?" is added even for an empty map, which gives url followed by a bare "?".
            connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getInputStream throws for an HTTP error status such as 404, so such answers also end
            // in "".
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            YHLogger.getInstance().e("httpGet " + url + " failed: " + e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
