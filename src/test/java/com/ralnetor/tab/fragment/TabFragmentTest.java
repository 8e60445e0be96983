/*
 * Checks TabFragment's two static switch helpers on a plain FragmentActivity whose content is a
 * FrameLayout with a hand-set id. Two Page fragments each supply a bare View. switchTo picks the
 * helper and flushes the fragment transactions, so views and hidden or detached state can be
 * asserted right away.
 */
package com.ralnetor.tab.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {
	private static final int CONTAINER = 1;
	private FragmentActivity activity;
	private FrameLayout container;
	private TabFragment[] pages = {new Page(), new Page()};

	public static class Page extends TabFragment {
		@Override
		protected int getLayoutId() {
			return 0;
		}

		@Override
		public String getPageName() {
			return "page";
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// A bare View means no layout resource is needed.
			return new View(getActivity());
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		container = new FrameLayout(activity);
		container.setId(CONTAINER);
		activity.setContentView(container);
	}

	private int switchTo(int newTab, int oldTab, Boolean detach) {
		// A null detach selects switchFragment, and true or false selects switchFragmentDetaching
		// with that flag.
		int tab = detach == null ? TabFragment.switchFragment(CONTAINER, activity, pages, newTab, oldTab, true)
				: TabFragment.switchFragmentDetaching(CONTAINER, activity, pages, newTab, oldTab, false, detach);
		// Fragment commits run later; executing them here lets the asserts see the result.
		activity.getSupportFragmentManager().executePendingTransactions();
		return tab;
	}

	@Test
	public void switchFragmentAddsThenHidesAndShows() {
		// -1 as the old tab means none is shown yet, and the new tab index comes back.
		assertEquals(0, switchTo(0, -1, null));
		assertEquals(container, pages[0].getView().getParent());
		assertEquals(1, switchTo(1, 0, null));
		assertTrue(pages[0].isHidden());
		assertEquals(container, pages[1].getView().getParent());
		switchTo(0, 1, null);
		assertFalse(pages[0].isHidden());
		assertTrue(pages[1].isHidden());
		// Hiding keeps a fragment's view in the container, so both stay as children.
		assertEquals(2, container.getChildCount());
	}

	@Test
	public void switchFragmentDetachingDetachesOrHides() {
		switchTo(0, -1, true);
		switchTo(1, 0, true);
		assertTrue(pages[0].isDetached());
		// Detaching removes the old view, leaving one child.
		assertEquals(1, container.getChildCount());
		switchTo(0, 1, false);
		assertTrue(pages[1].isHidden());
		assertEquals(container, pages[0].getView().getParent());
	}
}
