/*
 * Stand-in for the Umeng analytics SDK's reporting thread (com.umeng.a.e): logs the session or
 * event it was given. Not the SDK.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class e extends Thread {
	private final String report;

	/** mode 0: onPause, 1: onResume. */
	e(d agent, Context context, int mode) {
		report = (mode == 0 ? "onPause " : "onResume ") + context.getClass().getName();
	}

	e(d agent, Context context, String eventId) {
		report = "onEvent " + eventId;
	}

	e(d agent, Context context, String eventId, Map map) {
		report = "onEvent " + eventId + " " + map;
	}

	@Override
	public void run() {
		Log.i("MobclickAgent", report);
	}
}
