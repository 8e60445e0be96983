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
    private final int position;

    OrderListResponseListener(OrderListFragment orderlistfragment, int i)
    {
        fragment = orderlistfragment;
        position = i;
    }

    @Override
    public void onResponse(String response)
    {
        // Refreshing stops first so the indicator ends even when the body is an error or fails to
        // parse.
        fragment.stopRefreshing();
        Log.d("TAG", response);
        try
        {
            // A result shorter than two characters makes the substring below throw
            // StringIndexOutOfBoundsException, which this catch does not handle.
            String decoded = StringEscapeUtils.unescapeJava(response);
            // drop the first and last character around the JSON object
            String body = decoded.substring(1, -1 + decoded.length());
            JSONObject jsonobject = new JSONObject(body);
            // A missing code becomes "" and counts as an error, which may toast an empty message.
            String code = jsonobject.has("code") ? jsonobject.getString("code") : "";
            if (!code.equals("0"))
            {
                String message = "";
                if (jsonobject.has("message"))
                    message = jsonobject.getString("message");
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(fragment.getActivity(), message, 0).show();
            } else
            {
                String content = "";
                if (jsonobject.has("content"))
                    content = jsonobject.getString("content");
                OrderListFragment.displayOrders(fragment, new JSONArray(content), position);
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
