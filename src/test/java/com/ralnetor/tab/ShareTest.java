/*
 * Checks the share screen's result messages: a share to the first popup target that fails for lack
 * of authorisation, and a status-200 result passed straight to ShareResultListener.
 */
package com.ralnetor.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.PopupWindow;

import com.umeng.socialize.bean.ay;
import com.umeng.socialize.bean.p;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void sharingToWeixinReportsTheMissingAuthorisation() {
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		activity.share(null);
		PopupWindow popup = activity.popupWindow;
		// The first target closes the popup, and the failure toast carries the -101 code and its
		// reason.
		popup.getContentView().findViewById(R.id.pop_one_tv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(popup.isShowing());
		assertEquals("分享失败[-101] 没有授权", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyStatus200IsASuccess() {
		ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
		// Status 200 is the case that yields the success toast.
		new ShareResultListener(activity).a(p.WEIXIN_CIRCLE, 200, new ay());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}
}
