// Stand-in for Volley's VolleyError (obfuscated name com.a.a.w): wraps the real error.
package com.a.a;

import com.android.volley.VolleyError;

public class w extends VolleyError {
	public w(VolleyError cause) {
		super(cause);
	}
}
