/*
 * Stand-in for the Umeng update SDK's update response (com.umeng.b.f): only passed along. Not the SDK.
 */
package com.umeng.b;

public class f {
}
