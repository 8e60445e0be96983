/*
 * Shows the wallet reply: after decoding the escaped body, it writes the balance with a yuan sign
 * and passes the history array to the activity. For any code other than "0", it shows the server
 * message instead.
 */
package com.ralnetor.tab;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyWalletResponseListener implements Response.Listener<String> {
    final MyWalletActivity activity;

    MyWalletResponseListener(MyWalletActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResponse(String data) {
        Log.d("TAG", data);
        try {
            data = StringEscapeUtils.unescapeJava(data);
            data = data.substring(1, data.length() - 1);
            JSONObject json = new JSONObject(data);
            String code = json.has("code") ? json.getString("code") : "";
            if (!code.equals("0")) {
                String msg = json.has("message") ? json.getString("message") : "";
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            String balance = json.has("money") ? json.getString("money") : "";
            // A missing money field gives just "¥" as the balance text.
            activity.balanceText.setText("¥" + balance);
            // history is a string holding a JSON array and is parsed again. If it is absent,
            // parsing "" throws a JSONException, which the catch below handles.
            String history = json.has("history") ? json.getString("history") : "";
            activity.showDetails(new JSONArray(history));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
