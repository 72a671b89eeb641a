/*
 * Stand-in for the Baidu search SDK's MKPoiInfo (one place, station or line of a result); not the SDK.
 * ePoiType: 0 place, 1 bus station, 2 bus line, 3 subway station, 4 subway line.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String uid;
	public String name;
	public String address;
	public String city;
	public String phoneNum;
	public int ePoiType;
	public GeoPoint pt;

	public MKPoiInfo() {
	}
}
