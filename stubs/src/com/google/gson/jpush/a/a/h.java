// Stand-in for the push SDK's bundled Gson JsonTreeReader (obfuscated name
// com.google.gson.jpush.a.a.h): a reader over the real Gson's JsonTreeReader; o() promotes the
// name it is at to a value.
package com.google.gson.jpush.a.a;

import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.jpush.c.a_2;

import java.io.IOException;
import java.io.UncheckedIOException;

public final class h extends a_2 {
	private final JsonTreeReader tree;

	public h(JsonTreeReader tree) {
		super(tree);
		this.tree = tree;
	}

	public final void o() {
		try {
			tree.promoteNameToValue();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
