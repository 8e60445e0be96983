/*
 * Walks the recommend screen end to end and then checks what reached the server. A brand is picked
 * through the letter side bar, a model from that brand's list, a configuration from a popup, plus
 * the toggles. The test submits and reads the order back from the order endpoint with the same
 * signed-in phone. The second test feeds choices through the "selected" broadcast the screen
 * listens for, and checks the local validation that stops a request from being sent.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import backend.StubServer;

import com.ralnetor.tab.util.SharedPrefs;
import com.ralnetor.tab.view.SideBar;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommandTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = TestBackend.start();
		Context app = RuntimeEnvironment.getApplication();
		SharedPrefs.put(app, "sp_isLogin", true);
		SharedPrefs.put(app, "sp_phone", "13800138000");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Brand by its letter, model, configuration and the toggles, then submit: the server has the order. */
	@Test
	public void recommendsACustomer() throws Exception {
		RecommandActivity activity = Robolectric.buildActivity(RecommandActivity.class).setup().get();
		// chooseBrand only starts the picker, so its intent is handed to a real
		// ChooseBrandActivity here.
		activity.chooseBrand(null);
		ChooseBrandActivity brands = Robolectric.buildActivity(ChooseBrandActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		TestBackend.waitFor(() -> brands.adapter.getCount() > 0);
		int[] jumped = { -1 };
		ListView brandList = brands.listView;
		// The picker's listView field is swapped for a subclass that records setSelection instead
		// of scrolling, so the side bar's jump target can be read. The original list is kept for
		// the item click.
		brands.listView = new ListView(brands) {
			@Override
			public void setSelection(int position) {
				jumped[0] = position;
			}
		};
		SideBar sideBar = (SideBar) brands.findViewById(R.id.side_bar);
		// The bar is split into 26 equal rows, and 1.5 rows down is the middle of the second. For
		// example, on a 520 px bar each row is 20 px, so y is 30.
		float rowB = sideBar.getHeight() * 1.5f / 26; // the second letter
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, rowB, 0));
		assertEquals(1, jumped[0]); // 宝马, the first B after 奥迪
		// Clicking the original list at position 1 picks that brand and closes the picker.
		brandList.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(brands.isFinishing());
		assertEquals("宝马", activity.brandView.getText().toString());

		activity.chooseModel(null);
		Intent modelIntent = shadowOf(activity).getNextStartedActivity();
		// The chosen brand's id reaches the model picker as a string extra.
		assertEquals("2", modelIntent.getStringExtra("brandId"));
		ChooseModelActivity models = Robolectric.buildActivity(ChooseModelActivity.class, modelIntent).setup().get();
		TestBackend.waitFor(() -> models.adapter.getCount() == 2);
		((ListView) models.findViewById(R.id.model_lv)).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("X3", activity.modelView.getText().toString());

		activity.chooseConfig(null);
		activity.popupWindow.getContentView().findViewById(R.id.pop_two_tv).performClick();
		assertEquals("舒适型", activity.configView.getText().toString());
		// Choosing an option closes the popup and clears the field, leaving it null.
		assertNull(activity.popupWindow); // closed
		((EditText) activity.findViewById(R.id.name_et)).setText("王五");
		((EditText) activity.findViewById(R.id.phone_et)).setText("13912345678");
		// The three taps set the sex to female and the gearbox to manual, and leave the contact
		// flag false.
		activity.findViewById(R.id.sex_female_iv).performClick();
		activity.findViewById(R.id.gearbox_manu_iv).performClick();
		activity.findViewById(R.id.contact_custom_iv).performClick();
		activity.save(null);
		TestBackend.waitFor(activity::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// Queries the server directly for page 1 of the ongoing orders, five per page, with the
		// status URL-encoded.
		String body = new String(new URL(MyApplication.baseUrl + "/user/order/get/?phone=13800138000&page=1&item=5&status="
				+ URLEncoder.encode("正在进行", "UTF-8")).openStream().readAllBytes(), StandardCharsets.US_ASCII);
		// The body is read as ASCII and Java-unescaped so escaped characters become text. Its
		// first and last characters are then dropped before parsing as JSON.
		body = StringEscapeUtils.unescapeJava(body);
		JSONObject order = new JSONObject(body.substring(1, body.length() - 1)).getJSONArray("content").getJSONObject(0);
		// All fields are joined with single spaces, the contact flag included as its string form.
		assertEquals("王五 13912345678 女 宝马 X3 舒适型 手动 false", order.getString("custom_name") + " "
				+ order.getString("custom_phone") + " " + order.getString("custom_sex") + " " + order.getString("brand")
				+ " " + order.getString("model") + " " + order.getString("configure") + " "
				+ order.getString("gearbox") + " " + order.getString("contact"));
	}

	/** No model before a brand; a new brand drops the model; a bad phone is answered and nothing is sent. */
	@Test
	public void answersMissingBrandAndBadPhone() throws Exception {
		RecommandActivity activity = Robolectric.buildActivity(RecommandActivity.class).setup().get();
		// Without a brand, a model request only toasts and starts nothing.
		activity.chooseModel(null);
		assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Brand, then model, then a second brand: the later brand must clear the model text and
		// id.
		activity.sendBroadcast(new Intent("selected").putExtra("type", "brand").putExtra("brandId", "1")
				.putExtra("brandName", "奥迪"));
		activity.sendBroadcast(new Intent("selected").putExtra("type", "model").putExtra("modelId", "101")
				.putExtra("modelName", "A4L"));
		activity.sendBroadcast(new Intent("selected").putExtra("type", "brand").putExtra("brandId", "2")
				.putExtra("brandName", "宝马"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("宝马", activity.brandView.getText().toString());
		assertEquals("", activity.modelView.getText().toString());
		assertEquals("", activity.modelId);

		((EditText) activity.findViewById(R.id.phone_et)).setText("1391234567");
		activity.save(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		// No loading dialog and the screen still open show that no request went out.
		assertFalse(activity.loadingHelper.isShowing());
		assertFalse(activity.isFinishing());
	}
}
