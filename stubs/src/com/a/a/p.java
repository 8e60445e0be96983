// Stand-in for Volley's RequestQueue (obfuscated name com.a.a.p): hands each request to the real
// com.android.volley.RequestQueue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class p {
	private final RequestQueue queue;

	public p(RequestQueue queue) {
		this.queue = queue;
	}

	public <T> Request<T> a(Request<T> request) {
		return queue.add(request);
	}
}
