/*
 * Wraps a value under a single "data" key and returns the JSON text, so jsonData(5) gives
 * {"data":5}.
 */
package com.ixriren.appexam.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用工具类
 */
public class CommonUtil {

    /**
     * 组装Data的json
     */
    public static String jsonData(Object data) {

        JSONObject jsonData = new JSONObject();
        try {
            // With org.json, a null value removes the key, and NaN or infinite doubles throw. A
            // thrown exception is only printed, and "{}" is returned in both cases.
            jsonData.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonData.toString();
    }

}
