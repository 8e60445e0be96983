// Stand-in for Volley's Volley.newRequestQueue (obfuscated name com.a.a.a.ab): hands on to the real one.
package com.a.a.a;

import android.content.Context;

import com.a.a.p;
import com.android.volley.toolbox.Volley;

public class ab {
	public static p a(Context context) {
		return new p(Volley.newRequestQueue(context));
	}
}
