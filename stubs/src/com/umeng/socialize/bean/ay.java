// Stand-in for the share SDK's share entity (obfuscated name com.umeng.socialize.bean.ay); holds nothing.
package com.umeng.socialize.bean;

public class ay {
}
