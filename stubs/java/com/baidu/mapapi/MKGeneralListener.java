/*
 * Stand-in for the Baidu map SDK's MKGeneralListener (engine status); not the SDK. The stand-in's
 * BMapManager never calls it.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
