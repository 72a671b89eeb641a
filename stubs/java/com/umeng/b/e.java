/*
 * Stand-in for the Umeng update SDK's result listener (com.umeng.b.e): status 0 means an update is
 * available, 1 none. Not the SDK.
 */
package com.umeng.b;

public interface e {
	void a(int status, f response);
}
