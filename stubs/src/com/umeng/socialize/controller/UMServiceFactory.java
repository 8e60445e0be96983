// Stand-in for the share SDK's service factory. No WeChat account is signed in on this machine, so
// every post starts and then ends with status -101 (not authorized); there is no SSO handler.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.ay;
import com.umeng.socialize.bean.p;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor) {
		return new UMSocialService() {
			@Override
			public SsoHandlers c() {
				return new SsoHandlers() {
					@Override
					public com.umeng.socialize.c.c a(int requestCode) {
						return null;
					}
				};
			}

			@Override
			public void a(Context context, p platform, SocializeListeners.SnsPostListener listener) {
				listener.a();
				listener.a(platform, -101, new ay());
			}
		};
	}
}
