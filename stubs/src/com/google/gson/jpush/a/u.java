// Stand-in for the push SDK's bundled Gson JsonReaderInternalAccess (obfuscated name
// com.google.gson.jpush.a.u): promotes the name a reader is at to a value; c/b.java implements it.
package com.google.gson.jpush.a;

import com.google.gson.jpush.c.a_2;

public abstract class u {
	public abstract void a(a_2 reader);
}
