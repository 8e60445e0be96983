package com.ralnetor.tab.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.tallebex.util.ToastUtil;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回未读消息数量
 */
class MessageCountListener implements Response.Listener<String> {
    final BusinessFragment fragment;

    /**
     * 构造函数
     */
    MessageCountListener(BusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        Log.d("TAG", response);
        try {
            // Same unwrapping as the order response: the first and last characters are dropped
            // before parsing.
            String result = StringEscapeUtils.unescapeJava(response);
            result = result.substring(1, result.length() - 1);
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            if (code.equals("0")) {
                // item holds the unread count. A missing item counts as 0, and no toast appears
                // for 0.
                int number = jsonObject.has("item") ? jsonObject.getInt("item") : 0;
                if (number > 0) {
                    ToastUtil.show(fragment.mainActivity, "你有" + number + "条新信息！");
                }
            } else {
                String message = jsonObject.has("message") ? jsonObject.getString("message") : "";
                Toast.makeText(fragment.mainActivity, message,  Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
