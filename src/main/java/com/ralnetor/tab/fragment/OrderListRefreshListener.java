/*
 * On a pull-to-refresh gesture, asks OrderListFragment to request orders again using the
 * fragment's page and status filter values as they are at the moment of the pull.
 */
package com.ralnetor.tab.fragment;

import com.ralnetor.tab.view.PullToRefreshView;

class OrderListRefreshListener implements PullToRefreshView.OnRefreshListener {
    final OrderListFragment fragment;

    OrderListRefreshListener(OrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshView view) {
        OrderListFragment.requestOrders(fragment, fragment.page, fragment.statusText);
    }
}
