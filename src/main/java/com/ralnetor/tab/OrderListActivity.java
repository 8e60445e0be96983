/*
 * Hosts two order lists, in progress and finished, as OrderListFragment instances in one
 * container, switched by the two header tabs. Each fragment is added once, tagged with its tab's
 * status string, and afterwards only hidden or shown, so it keeps its state while the other is on
 * screen. currentTab records the visible tab; it is saved in the instance state, and after
 * recreation the fragments are found again by tag and the saved tab is shown. updateTabStyle
 * highlights the header that matches the tab.
 */
package com.ralnetor.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnetor.tab.entry.OrderInfo;
import com.ralnetor.tab.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends FragmentActivity implements
		View.OnClickListener {

	public static final String STATUS_IN_PROGRESS = "in_progress";
	public static final String STATUS_FINISH = "finish";

	private FragmentManager fragmentManager;

	private OrderListFragment inProgressFragment;
	private OrderListFragment finishFragment;

	/**
	 * Null until the first switchTab; it names the visible tab and is the same string used as that
	 * fragment's tag when it was added.
	 */
	private String currentTab;

	private List<OrderInfo> inProgressList = new ArrayList<OrderInfo>();
	private List<OrderInfo> finishList = new ArrayList<OrderInfo>();

	private FrameLayout fragmentLayout;
	private RelativeLayout topOneLayout;
	private RelativeLayout topTwoLayout;

	private TextView topOneText;
	private TextView topTwoText;

	private View topOneLine;
	private View topTwoLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		fragmentManager = getSupportFragmentManager();

		initView();
		initData();
		// The fragment manager has restored both tabs as they were: show the tab that was open.
		if (savedInstanceState != null) {
			// Runs after initView has already shown the in-progress tab: a saved finish tab is
			// switched to here, while a saved in-progress tab returns early as unchanged.
			switchTab(savedInstanceState.getString("tab"), false);
		}
	}

	private void initView() {
		((TextView) findViewById(R.id.title_tv))
				.setText("我的订单");
		((ImageView) findViewById(R.id.left_btn_iv))
				.setImageResource(R.drawable.arrow);
		initTabs();
		initFragments();
		switchTab(STATUS_IN_PROGRESS, false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back under the same key in onCreate.
		outState.putString("tab", currentTab);
	}

	private void initData() {
	}

	private void addSampleOrders() {
		List<OrderInfo> sampleOrders = new ArrayList<OrderInfo>();
		for (int i = 0; i < 10; i++) {
			OrderInfo order = new OrderInfo("" + i, "1800000000", "Sample", "男",
					"哈弗", "哈弗H2", "豪华版", "", "自动", "true", "200",
					"2016-03-07 15:32:11", "", "");
			sampleOrders.add(order);
		}
		inProgressList.addAll(sampleOrders);
		finishList.addAll(sampleOrders);
	}

	private void initTabs() {
		topOneLayout = (RelativeLayout) findViewById(R.id.top_one_rl);
		topOneLayout.setOnClickListener(this);
		topTwoLayout = (RelativeLayout) findViewById(R.id.top_two_rl);
		topTwoLayout.setOnClickListener(this);

		topOneText = (TextView) findViewById(R.id.top_one_tv);
		topTwoText = (TextView) findViewById(R.id.top_two_tv);

		topOneLine = findViewById(R.id.top_one_line);
		topTwoLine = findViewById(R.id.top_two_line);
	}

	private void initFragments() {
		// After a restore the fragment manager already holds the tabs' fragments under their tags.
		inProgressFragment = (OrderListFragment) fragmentManager.findFragmentByTag(STATUS_IN_PROGRESS);
		finishFragment = (OrderListFragment) fragmentManager.findFragmentByTag(STATUS_FINISH);
		if (inProgressFragment == null) {
			// Created only when no fragment with this tag survived, so a restored fragment is
			// never replaced by a second copy.
			inProgressFragment = new OrderListFragment(0);
		}
		if (finishFragment == null) {
			finishFragment = new OrderListFragment(1);
		}
	}

	/**
	 * 切换tab
	 */
	private void switchTab(String tab, boolean animation) {
		// Empty or repeated requests do nothing, so tapping the tab already shown starts no
		// transaction.
		if (TextUtils.isEmpty(tab) || tab.equals(currentTab)) {
			return;
		}
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (animation) {
			transaction.setCustomAnimations(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
		}

		// Skipped on the very first switch, when no tab is showing yet.
		if (!TextUtils.isEmpty(currentTab)) {
			transaction.hide(getFragment(currentTab));
		}

		if (!getFragment(tab).isAdded()) {
			// The status string doubles as the fragment tag, which is what initFragments looks up
			// after a restore.
			transaction.add(R.id.fragment_layout, getFragment(tab), tab);
		} else {
			transaction.show(getFragment(tab));
		}

		currentTab = tab;
		transaction.commit();
		updateTabStyle(tab);
	}

	/**
	 * Any value other than the in-progress status maps to the finished fragment.
	 */
	private Fragment getFragment(String tab) {
		return STATUS_IN_PROGRESS.equals(tab) ? inProgressFragment
				: finishFragment;
	}

	public void updateTabStyle(String tabId) {
		// Both tabs are first reset to the unselected color and a hidden underline, then only the
		// chosen one gets the other color and a visible line.
		topOneText.setTextColor(0xFF6E6E6E); // 未选中颜色
		topTwoText.setTextColor(0xFF6E6E6E);

		topOneLine.setVisibility(View.INVISIBLE);
		topTwoLine.setVisibility(View.INVISIBLE);

		if (STATUS_IN_PROGRESS.equals(tabId)) {
			topOneText.setTextColor(0xFF3E86C6);
			topOneLine.setVisibility(View.VISIBLE);
		} else {
			topTwoText.setTextColor(0xFF3E86C6);
			topTwoLine.setVisibility(View.VISIBLE);
		}
	}

	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_one_rl:
			// Taps animate the switch, while the initial and restored switches pass false.
			switchTab(STATUS_IN_PROGRESS, true);
			break;
		case R.id.top_two_rl:
			switchTab(STATUS_FINISH, true);
			break;
		default:
			break;
		}
	}
}
