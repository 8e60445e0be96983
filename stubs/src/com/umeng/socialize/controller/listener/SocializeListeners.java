// Stand-in for the share SDK's listener holder: SnsPostListener gets a() when a post starts and
// a(platform, status, entity) when it ends.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.ay;
import com.umeng.socialize.bean.p;

public class SocializeListeners {
	public interface SnsPostListener {
		void a();

		void a(p platform, int status, ay entity);
	}
}
