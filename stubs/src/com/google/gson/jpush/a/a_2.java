// Stand-in for the push SDK's bundled Gson $Gson$Preconditions (obfuscated name
// com.google.gson.jpush.a.a_2): the null check, handing on to the real Gson's.
package com.google.gson.jpush.a;

import com.google.gson.internal.$Gson$Preconditions;

public final class a_2 {
	public static <T> T a(T obj) {
		return $Gson$Preconditions.checkNotNull(obj);
	}
}
