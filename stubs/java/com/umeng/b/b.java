/*
 * Stand-in for the Umeng update SDK's agent (com.umeng.b.b). No update server: the check always
 * answers "no update" (status 1), later, on the main looper, to the listener set by then. Not the SDK.
 */
package com.umeng.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class b {
	static final int NO_UPDATE = 1;

	private static e listener;

	/** Starts the update check. */
	public static void a(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a(NO_UPDATE, null);
				}
			}
		});
	}

	/** A setting of the check (kept by nothing here). */
	public static void a() {
	}

	/** A setting of the check (kept by nothing here). */
	public static void b() {
	}

	public static void a(e l) {
		listener = l;
	}

	public static void a(a l) {
	}

	/** Would show the update; never reached, since no update is ever found. */
	public static void a(Context context, f response) {
		Log.i("UmengUpdate", "update " + response);
	}
}
