/*
 * Opens the details screen for a tapped order: the clicked row position is mapped to an OrderInfo
 * through the fragment's adapter, and that OrderInfo is passed as a Parcelable extra under
 * "orderdetails" to OrderDetailsActivity.
 */
package com.ralnetor.tab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ralnetor.tab.OrderDetailsActivity;
import com.ralnetor.tab.entry.OrderInfo;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Host fragment; supplies the adapter, the Activity used as the Intent context, and
     * startActivity.
     */
    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderInfo orderInfo = fragment.adapter.getOrderInfo(position);
        Intent intent = new Intent(fragment.getActivity(), OrderDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderdetails", orderInfo);
        intent.putExtras(bundle);
        fragment.startActivity(intent);
    }
}
