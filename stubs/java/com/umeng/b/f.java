/*
 * Stand-in for the Umeng update SDK's update response (com.umeng.b.f): the new version that the
 * offer names. Not the SDK.
 */
package com.umeng.b;

public class f {
	final String versionName;

	f(String versionName) {
		this.versionName = versionName;
	}
}
