/*
 * Holds one compile-time debug switch for the package, set to false.
 */
package com.ralnetor.tab;

public final class AppConfig {
    public static final boolean DEBUG = false;
}
