// Stand-in for the push SDK's action and extra names (obfuscated name cn.jpush.android.api.d),
// holding the SDK's documented string values.
package cn.jpush.android.api;

public class d {
	public static final String a = "cn.jpush.android.intent.CONNECTION";
	public static final String b = "cn.jpush.android.intent.REGISTRATION";
	public static final String e = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String f_3 = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String g = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String E = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String k_2 = "cn.jpush.android.CONNECTION_CHANGE";
	public static final String l = "cn.jpush.android.REGISTRATION_ID";
	public static final String t = "cn.jpush.android.MESSAGE";
	public static final String w = "cn.jpush.android.EXTRA";
	public static final String x = "cn.jpush.android.NOTIFICATION_ID";
}
