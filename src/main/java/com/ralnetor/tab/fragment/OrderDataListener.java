package com.ralnetor.tab.fragment;

import a.a.a.a.w;

import android.util.Log;
import android.widget.Toast;

import com.a.a.r;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回数据监听类
 *
 */
class OrderDataListener implements r.b<String> {
    final BusinessFragment fragment;
    /**
     * 构造函数
     */
    OrderDataListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String response) {
        Log.d("TAG", response);
        try {
            // The first and last characters of the result are dropped before parsing. A result
            // shorter than two characters throws StringIndexOutOfBoundsException, which this catch
            // does not handle.
            String result = w.c(response);
            result = result.substring(1, result.length() - 1);
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            // Only code "0" counts as success, and content is a JSON array string that is parsed
            // again. A missing code shows the message, which may be empty.
            if (code.equals("0")) {
                String content = jsonObject.has("content") ? jsonObject.getString("content") : "";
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
