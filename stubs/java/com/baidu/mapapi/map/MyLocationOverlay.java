/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay: takes the location data and draws nothing;
 * not the SDK.
 */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
	}

	public void enableCompass() {
	}
}
