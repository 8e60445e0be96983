// Stand-in for the share SDK's SSO handler (obfuscated name com.umeng.socialize.c.c).
package com.umeng.socialize.c;

import android.content.Intent;

public interface c {
	void a(int requestCode, int resultCode, Intent data);
}
