/*
 * Stand-in for the Baidu map SDK's MKOfflineMapListener; not the SDK. The stand-in MKOfflineMap
 * sends type 0 (download progress, state = city id) and type 6 (scan, state = packages found).
 */
package com.baidu.mapapi.map;

public interface MKOfflineMapListener {
	void onGetOfflineMapState(int type, int state);
}
