/*
 * Stand-in for the Baidu map SDK's LocationData (what MyLocationOverlay shows); not the SDK.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float direction;
	public float accuracy;

	public LocationData() {
	}
}
