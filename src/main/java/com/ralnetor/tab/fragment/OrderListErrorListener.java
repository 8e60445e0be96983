/*
 * Handles a failed order-list request by ending the fragment's refresh state and logging the
 * Volley error.
 */
package com.ralnetor.tab.fragment;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderListErrorListener
    implements Response.ErrorListener
{

    final OrderListFragment fragment;

    OrderListErrorListener(OrderListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Refresh must end on failure too, just as the response listener ends it on success.
        fragment.stopRefreshing();
        Log.e("TAG", error.getMessage(), error);
    }
}
