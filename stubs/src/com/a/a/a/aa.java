// Stand-in for Volley's StringRequest (obfuscated name com.a.a.a.aa): a real GET StringRequest
// whose replies and errors go to the app's r.b / r.a listeners.
package com.a.a.a;

import com.a.a.r;
import com.a.a.w;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

public class aa extends StringRequest {
	public aa(String url, final r.b<String> listener, final r.a errorListener) {
		super(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				listener.a(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorListener.a(new w(error));
			}
		});
	}
}
