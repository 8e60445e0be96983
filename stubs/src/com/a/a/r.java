// Stand-in for Volley's Response (obfuscated name com.a.a.r): its two listener interfaces,
// r.a = ErrorListener and r.b = Listener.
package com.a.a;

public class r {
	public interface a {
		void a(w error);
	}

	public interface b<T> {
		void a(T response);
	}
}
