/*
 * Stand-in for the Baidu location SDK's BDLocationListener; not the SDK. The stand-in LocationClient
 * calls onReceiveLocation on the main looper, with null when the device has no fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
