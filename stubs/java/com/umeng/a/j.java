/*
 * Stand-in for the Umeng analytics SDK's store of online parameters (com.umeng.a.j): plain app
 * prefs, empty unless something (a test) stores a parameter such as MinVersion. Not the SDK.
 */
package com.umeng.a;

import android.content.Context;
import android.content.SharedPreferences;

public class j {
	static final String PREFS = "umeng_online_params";

	public static SharedPreferences a(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
