/*
 * Tests the profile screen for a signed-in user whose UserInfo is put in MyApplication.userInfo
 * before the activity is built, so the fields start filled from it. One test edits the name,
 * saves, and checks the profile that the stub server sends back. The other follows a head change
 * through the pick intent, the clip screen, the clipped file and the upload. It ends with the
 * server's stored file matching the clipped one byte for byte.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnetor.tab.entry.UserInfo;
import com.ralnetor.tab.util.SharedPrefs;

import backend.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {
	private StubServer server;
	private MyInfoActivity activity;

	@Before
	public void signIn() throws Exception {
		server = TestBackend.start();
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_isLogin", true);
		SharedPrefs.put(RuntimeEnvironment.getApplication(), "sp_phone", "13800138000");
		UserInfo info = new UserInfo();
		info.name = "张三";
		info.job = "销售顾问";
		info.bindIdentity = "已认证";
		info.headImage = MyApplication.baseUrl + "/file/head.png";
		MyApplication.userInfo = info;
		activity = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void saveStoresTheFieldsAndReloadsTheProfile() throws Exception {
		EditText name = (EditText) activity.findViewById(R.id.name_et);
		assertEquals("张三", name.getText().toString());
		TextView auth = (TextView) activity.findViewById(R.id.auth_tv);
		assertEquals("已认证", auth.getText().toString());
		// the last row scrolls into the window
		auth.requestRectangleOnScreen(new Rect(0, 0, auth.getWidth(), auth.getHeight()), true);
		int[] at = new int[2];
		auth.getLocationInWindow(at);
		// The row's bottom edge lies within the decor view's height, so it is fully on screen.
		assertTrue(at[1] + auth.getHeight() <= activity.getWindow().getDecorView().getHeight());
		name.setText("李雷");
		// Saving finishes the screen only after the server replies. userInfo then holds the saved
		// name plus fields from the server's profile, such as referral, that the test never set.
		activity.findViewById(R.id.right_tv).performClick();
		TestBackend.waitFor(activity::isFinishing);
		assertEquals("李雷", MyApplication.userInfo.name);
		assertEquals("销售顾问", MyApplication.userInfo.job);
		assertEquals("13900139000", MyApplication.userInfo.referral);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void headIsPickedClippedToTheSquareAndUploaded() throws Exception {
		File picture = File.createTempFile("pick", ".jpg");
		// An all-red picture means any pixel of the clipped result should come out red, give or
		// take JPEG error.
		Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			red.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		ShadowActivity shadow = shadowOf(activity);
		activity.changeHead(null);
		// changeHead asks for an image with ACTION_PICK, and the result hands back the file's URI
		// as a chosen picture.
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

		// The pick result makes the screen start the clip activity for a result, and the test
		// builds that activity from the same intent.
		Intent clipRequest = shadow.getNextStartedActivityForResult().intent;
		ImageClipActivity clip = Robolectric.buildActivity(ImageClipActivity.class, clipRequest).setup().get();
		// Idling lets the clip screen load the picture before its confirm button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		clip.findViewById(R.id.right_tv).performClick();
		TestBackend.waitFor(clip::isFinishing);
		Intent clipped = shadowOf(clip).getResultIntent();
		String path = clipped.getStringExtra(ImageClipActivity.IMAGE_CLIP_KEY);
		Bitmap square = BitmapFactory.decodeFile(path);
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The clipped square is the screen width less 100 dp on each side: 320 pixels at density 1
		// gives 320 - 200 = 120.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, metrics);
		assertEquals(metrics.widthPixels - 2 * padding, square.getWidth());
		assertEquals(square.getWidth(), square.getHeight());
		// A pixel next to the corner is still red, so the saved square keeps its corners filled.
		int corner = square.getPixel(1, 1);
		assertTrue(Color.red(corner) > 200 && Color.green(corner) < 50);

		// Handing the clip result back makes the profile screen upload the file, which the server
		// names after the phone.
		shadow.receiveResult(clipRequest, ImageClipActivity.RESULT_CLIP_OK, clipped);
		String head = MyApplication.baseUrl + "/file/head_13800138000.jpg";
		TestBackend.waitFor(() -> head.equals(MyApplication.userInfo.headImage));
		assertEquals(head, MyApplication.userInfo.headImage);
		// The served file must equal the clipped file exactly, so the upload neither altered nor
		// re-encoded it.
		try (InputStream in = new URL(head).openStream()) {
			assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
		}
	}
}
