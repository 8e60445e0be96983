package com.ralnetor.tab.fragment;

import android.util.Log;

import com.a.a.r;
import com.a.a.w;

class OrderListErrorListener
    implements r.a
{

    final OrderListFragment fragment;

    OrderListErrorListener(OrderListFragment orderlistfragment)
    {
        fragment = orderlistfragment;
    }

    @Override
    public void a(w error)
    {
        // Stops the refresh indicator on failure too, so it never keeps spinning.
        fragment.stopRefreshing();
        Log.e("TAG", error.getMessage(), error);
    }
}
