/*
 * Stand-in for the Umeng analytics SDK's agent (com.umeng.a.d). No network: start-up reports are
 * logged, and the online-config fetch answers the listener later, on the main looper, with the
 * parameters kept in the prefs of com.umeng.a.j (none unless something stored them there). Not the SDK.
 */
package com.umeng.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.common.a_2;

import org.json.JSONObject;

import java.util.Map;

public class d {
	/** The online-config listener (set through com.umeng.a.a.a(b)). */
	b listener;

	/** Start-up report. */
	void a(Context context) {
		Log.i("MobclickAgent", "start-up report of " + context.getPackageName());
	}

	/** Online-config fetch: the kept parameters, given to the listener set at answer time. */
	void b(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				JSONObject json = new JSONObject();
				try {
					for (Map.Entry<String, ?> entry : j.a(context).getAll().entrySet()) {
						json.put(entry.getKey(), String.valueOf(entry.getValue()));
					}
				} catch (Exception ex) {
					a_2.b("MobclickAgent", "online config", ex);
				}
				if (listener != null) {
					listener.a(json);
				}
			}
		});
	}
}
