// Stand-in for the share SDK's platform enum (obfuscated name com.umeng.socialize.bean.p).
package com.umeng.socialize.bean;

public enum p {
	WEIXIN, WEIXIN_CIRCLE
}
