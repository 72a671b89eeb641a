/*
 * Stand-in for the Umeng SDK's log helper (com.umeng.common.a_2): a switch and android.util.Log.
 * Not the SDK.
 */
package com.umeng.common;

import android.util.Log;

public class a_2 {
	/** Debug-log switch. */
	public static boolean a = false;

	public static void a(String tag, String msg) {
		if (a) {
			Log.i(tag, msg);
		}
	}

	public static void b(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void b(String tag, String msg, Exception e) {
		Log.e(tag, msg, e);
	}
}
