/*
 * Stand-in for the Baidu search SDK's MKShareUrlResult; not the SDK (named by the listeners only).
 */
package com.baidu.mapapi.search;

public class MKShareUrlResult {
	MKShareUrlResult() {
	}
}
