/*
 * Writes to the Android log under one shared tag, filtering by a process-wide level: each method
 * logs only when level is at or below its own severity, which is 2 for debug, 3 for info and 5 for
 * error.
 */
package com.tallebex.util;

import android.util.Log;

public class Logger {
	public static String TAG = "Tdroidlib";
	public final static int LEVEL_ALL = 0;
	public final static int LEVEL_DEBUG = 2;
	public final static int LEVEL_INFO = 3;
	public final static int LEVEL_ERROR = 5;
	/**
	 * The default 0 lets every message through; 3 drops debug, 5 keeps only errors, and anything
	 * above 5 silences all. TAG and level are mutable statics, so a change affects every caller.
	 */
	public static int level = LEVEL_ALL;
	
	public static void debug(String message){
		if(level <= Logger.LEVEL_DEBUG){
			Log.d(TAG, message);
		}
	}
	
	public static void debug(Throwable throwable){
		if(level <= Logger.LEVEL_DEBUG){
			Log.d(TAG, "", throwable);
		}
	}
	
	public static void debug(String message, Throwable throwable){
		if(level <= Logger.LEVEL_DEBUG){
			Log.d(TAG, message, throwable);
		}
	}
	
	public static void info(String message){
		if(level <= LEVEL_INFO){
			Log.i(TAG, message);
		}
	}
	
	public static void info(Throwable throwable){
		if(level <= LEVEL_INFO){
			Log.i(TAG, "", throwable);
		}
	}
	
	public static void info(String message, Throwable throwable){
		if(level <= LEVEL_INFO){
			Log.i(TAG, message, throwable);
		}
	}

	public static void error(String message){
		if(level <= LEVEL_ERROR){
			Log.e(TAG, message);
		}
	}
	
	public static void error(Throwable throwable){
		if(level <= LEVEL_ERROR){
			Log.e(TAG, "", throwable);
		}
	}
	
	public static void error(String message, Throwable throwable){
		if(level <= LEVEL_ERROR){
			Log.e(TAG, message, throwable);
		}
	}
}
