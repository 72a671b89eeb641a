/*
 * Stand-in for the Baidu search SDK's MKDrivingRouteResult; not the SDK (named by the listeners only).
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
	MKDrivingRouteResult() {
	}
}
