/*
 * Stand-in for the Umeng analytics SDK's online-config listener (com.umeng.a.b): gets the online
 * parameters as JSON. Not the SDK.
 */
package com.umeng.a;

import org.json.JSONObject;

public interface b {
	void a(JSONObject json);
}
