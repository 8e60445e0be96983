// Stand-in for the share SDK's service (WeChat sharing is not rebuilt here). c() gives the SSO
// handlers by request code; a(context, platform, listener) posts to a platform.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;

public interface UMSocialService {
	SsoHandlers c();

	void a(Context context, p platform, SocializeListeners.SnsPostListener listener);

	interface SsoHandlers {
		com.umeng.socialize.c.c a(int requestCode);
	}
}
