/*
 * Stand-in for the Baidu map SDK's MKOLSearchRecord (a city offered for offline maps, from
 * stubs/resources/baidu/places.txt); not the SDK.
 */
package com.baidu.mapapi.map;

public class MKOLSearchRecord {
	public int cityID;
	public String cityName;
	/** Bytes. */
	public int size;

	MKOLSearchRecord() {
	}
}
