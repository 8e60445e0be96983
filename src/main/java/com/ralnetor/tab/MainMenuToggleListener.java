/*
 * Turns the sliding menu's left-panel state into a local broadcast of
 * BusinessFragment.ACTION_FRAGMENT_SELECTED, so the fragment learns of it without the activity
 * holding a reference to the fragment.
 */
package com.ralnetor.tab;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnetor.tab.fragment.BusinessFragment;
import com.ralnetor.tab.fragment.SlidingMenu;

/**
 * Tells BusinessFragment whether the left menu covers it: position 1 while it shows, 0 when it
 * hides, so the banner stops and restarts.
 */
class MainMenuToggleListener implements SlidingMenu.OnLeftShowStateListener {
	final MainActivity activity;

	MainMenuToggleListener(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onLeftShowStateChanged(boolean isLeftShow) {
		Intent intent = new Intent(BusinessFragment.ACTION_FRAGMENT_SELECTED);
		intent.putExtra(BusinessFragment.EXTRA_SELECTED_POSITION, isLeftShow ? 1 : 0);
		// LocalBroadcastManager keeps the intent inside this process; receivers registered through
		// Context.registerReceiver do not get it.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}
}
