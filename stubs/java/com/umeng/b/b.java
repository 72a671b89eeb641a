/*
 * Stand-in for the Umeng update SDK's agent (com.umeng.b.b). No update server: the newest published
 * version is kept in plain app prefs (PREFS: versionCode and versionName; none by default, so no
 * update). The check compares it with the installed versionCode and answers later, on the main
 * looper, to the listener set by then: status 0 with what the offer shows when it is newer, else 1.
 * Not the SDK.
 */
package com.umeng.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class b {
	static final int UPDATE = 0;
	static final int NO_UPDATE = 1;
	static final String PREFS = "umeng_update";

	private static e listener;

	/** Starts the update check. */
	public static void a(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				SharedPreferences published = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
				int installed;
				try {
					installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException ex) {
					installed = Integer.MAX_VALUE;
				}
				f response = null;
				if (published.getInt("versionCode", 0) > installed) {
					response = new f(published.getString("versionName", ""));
				}
				if (listener != null) {
					listener.a(response == null ? NO_UPDATE : UPDATE, response);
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

	/** Offers the update: a plain dialog naming the new version, whose button only closes it. */
	public static void a(Context context, f response) {
		new AlertDialog.Builder(context).setTitle("发现新版本").setMessage("新版本：" + response.versionName)
				.setPositiveButton("关闭", null).show();
	}
}
