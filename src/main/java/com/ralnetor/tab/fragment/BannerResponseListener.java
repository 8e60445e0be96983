/*
 * Success callback for BusinessFragment's banner request. It unescapes the reply, strips its
 * wrapping characters and reads code. On success it passes the parsed content array, with the
 * fragment, to the static BusinessFragment.parseBanners. Otherwise it shows the server's message
 * as a toast on the fragment's mainActivity.
 */
package com.ralnetor.tab.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回数据监听类
 *
 */
class BannerResponseListener implements Response.Listener<String> {
    final BusinessFragment fragment;
    /**
     * 构造函数
     */
    BannerResponseListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d("TAG", response);
        try {
            // The first and last characters of the result are dropped before parsing. A result
            // shorter than two characters throws StringIndexOutOfBoundsException, which this catch
            // does not handle.
            String result = StringEscapeUtils.unescapeJava(response);
            result = result.substring(1, result.length() - 1);
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            // Only code "0" counts as success, and content is a JSON array string that is parsed
            // again. A missing code shows the message, which may be empty.
            if (code.equals("0")) {
                String content = jsonObject.has("content") ? jsonObject.getString("content") : "";
                // new JSONArray throws JSONException when content is missing or is not an array;
                // an empty string is one example. Control then goes to the catch below, and no
                // banner is parsed.
                BusinessFragment.parseBanners(fragment, new JSONArray(content));
            } else {
                String message = jsonObject.has("message") ? jsonObject.getString("message") : "";
				Toast.makeText(fragment.mainActivity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
