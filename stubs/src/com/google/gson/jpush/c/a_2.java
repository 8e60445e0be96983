// Stand-in for the push SDK's bundled Gson JsonReader (obfuscated name com.google.gson.jpush.c.a_2):
// the members c/b.java uses, over the real Gson's JsonReader. The real reader keeps its peek state,
// line and column private, so i is this reader's own peek state (JsonReader's codes: 0 none,
// 12/13/14 a single-quoted/double-quoted/unquoted name, 8/9/10 the same promoted to a value), and
// line and column are read from the real reader's toString ("... at line L column C path P").
package com.google.gson.jpush.c;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.UncheckedIOException;

public class a_2 {
	private final JsonReader reader;
	int i;

	public a_2(JsonReader reader) {
		this.reader = reader;
	}

	// doPeek: 13 when the real reader is at a name (its quoting is not visible), else 0
	static int access$1700(a_2 reader) {
		// Gson's doPeek gives every token a nonzero code and stores it; here non-name tokens give
		// 0 and i is not set.
		return reader.f() == JsonToken.NAME ? 13 : 0;
	}

	// the line number
	static int access$1800(a_2 reader) {
		return Integer.parseInt(reader.reader.toString().replaceAll(".* at line (\\d+) .*", "$1"));
	}

	// peek()
	public final JsonToken f() {
		try {
			return reader.peek();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// the column number
	final int u() {
		return Integer.parseInt(reader.toString().replaceAll(".* column (\\d+) .*", "$1"));
	}

	// getPath()
	public final String q() {
		return reader.getPath();
	}
}
