/*
 * When run, this smoothly scrolls the owning view's scrollView back to the origin.
 */
package com.ralnetor.tab.view;

class ScrollToTopTask implements Runnable {
	final PullToRefreshView owner;

	ScrollToTopTask(PullToRefreshView view) {
		this.owner = view;
	}

	public void run() {
		this.owner.scrollView.smoothScrollTo(0, 0);
	}
}
