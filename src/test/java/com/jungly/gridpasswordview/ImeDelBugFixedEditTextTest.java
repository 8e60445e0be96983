/*
 * Checks, through a real InputConnection under Robolectric, that deletions reach the edit's
 * delete-key listener. A one-character deleteSurroundingText counts once. A DEL key event, a
 * two-character delete and a digit key then raise the count by exactly one more, to two.
 */
package com.jungly.gridpasswordview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImeDelBugFixedEditTextTest {
	@Test
	public void oneCharacterBackspaceReachesTheDeleteListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImeDelBugFixedEditText edit = new ImeDelBugFixedEditText(activity);
		activity.setContentView(edit);
		// A one-element array lets the lambda change the count.
		int[] deletes = {0};
		edit.setDelKeyEventListener(() -> deletes[0]++);
		InputConnection connection = edit.onCreateInputConnection(new EditorInfo());
		connection.deleteSurroundingText(1, 0);
		assertEquals(1, deletes[0]);
		connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		connection.deleteSurroundingText(2, 0);
		connection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
		assertEquals(2, deletes[0]);
	}
}
