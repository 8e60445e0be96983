package com.ralnetor.tab.fragment;

import com.ralnetor.tab.view.PullToRefreshView;

class HeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
	final OrderListFragment fragment;
	
	HeaderRefreshListener(OrderListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
        // Always requests page 1 with the current status, so showOrders clears the list before
        // refilling it.
        OrderListFragment.requestOrders(fragment, 1, fragment.statusText);
	}

}
