/*
 * Stand-in for the Umeng feedback SDK's kind of reply notice (com.umeng.fb.a_2). Not the SDK.
 */
package com.umeng.fb;

public enum a_2 {
	NotificationBar
}
