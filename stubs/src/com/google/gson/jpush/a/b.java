// Stand-in for the push SDK's bundled Gson $Gson$Types (obfuscated name com.google.gson.jpush.a.b):
// the members b/a_2.java calls, handing on to the real Gson's $Gson$Types.
package com.google.gson.jpush.a;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

public final class b {
	public static Type a(Type type) {
		return $Gson$Types.canonicalize(type);
	}

	public static Class<?> b(Type type) {
		return $Gson$Types.getRawType(type);
	}

	public static boolean a(Type a, Type b) {
		return $Gson$Types.equals(a, b);
	}

	public static String c(Type type) {
		return $Gson$Types.typeToString(type);
	}
}
