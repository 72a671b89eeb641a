/*
 * Stand-in for the Umeng update SDK's second listener type (com.umeng.b.a); the app implements it
 * with no methods. Not the SDK.
 */
package com.umeng.b;

public interface a {
}
