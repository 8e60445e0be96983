/*
 * Handles an order-list response: the body is unescaped and unwrapped into a JSON object, whose
 * code chooses between showing its message as a toast and passing its content array, with the
 * request's page, to displayOrders.
 */
package com.ralnetor.tab.fragment;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListResponseListener implements Response.Listener<String>
{
    final OrderListFragment fragment;
    /**
     * Page the request was issued for; it is fixed at construction and handed on to displayOrders.
     */
    private final int page;

    OrderListResponseListener(OrderListFragment fragment, int page)
    {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(String response)
    {
        // Refresh ends before parsing, so it stops even when parsing fails.
        fragment.stopRefreshing();
        Log.d("TAG", response);
        try
        {
            String decoded = StringEscapeUtils.unescapeJava(response);
            // drop the first and last character around the JSON object
            String body = decoded.substring(1, decoded.length() - 1);
            JSONObject jsonObject = new JSONObject(body);
            // A missing code becomes an empty string, which fails the "0" test and is treated as
            // an error.
            String code = jsonObject.has("code") ? jsonObject.getString("code") : "";
            if (!code.equals("0"))
            {
                String message = "";
                if (jsonObject.has("message"))
                    message = jsonObject.getString("message");
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
            } else
            {
                String content = "";
                // With no content field, the empty string fails to parse as a JSONArray; that
                // JSONException is caught below and only printed.
                if (jsonObject.has("content"))
                    content = jsonObject.getString("content");
                OrderListFragment.displayOrders(fragment, new JSONArray(content), page);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
