/*
 * Starts the brand screen against the stub backend, waits for the adapter to fill, then drives the
 * SideBar with touch events to check which list position the activity jumps to. The listView is
 * swapped for one whose setSelection only records the position, so each jump can be observed
 * without scrolling.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ListView;

import backend.StubServer;

import com.ralnetor.tab.view.SideBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseBrandTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A letter without brands (C) leaves the list put; sliding on to D jumps to its first brand. */
	@Test
	public void sideBarJumpsOnlyToLettersWithBrands() throws Exception {
		ChooseBrandActivity brands = Robolectric.buildActivity(ChooseBrandActivity.class).setup().get();
		TestBackend.waitFor(() -> brands.adapter.getCount() > 0);
		int[] jumped = { -1 };
		brands.listView = new ListView(brands) {
			@Override
			public void setSelection(int position) {
				jumped[0] = position;
			}
		};
		SideBar sideBar = (SideBar) brands.findViewById(R.id.side_bar);
		// A y of row * 2.5 is the middle of row 2, the letter C; row * 3.5 is the middle of row 3,
		// D.
		float row = sideBar.getHeight() / 26f;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, row * 2.5f, 0));
		assertEquals(-1, brands.adapter.getPositionForSection('C'));
		// jumped still holds its starting -1, so choosing C made no setSelection call.
		assertEquals(-1, jumped[0]);
		// A MOVE into a new row reports D, as a slide down the bar would.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, row * 3.5f, 0));
		assertEquals(4, jumped[0]); // 大众, after 奥迪 and the three B brands
	}
}
