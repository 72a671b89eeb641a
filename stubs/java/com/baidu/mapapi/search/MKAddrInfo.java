/*
 * Stand-in for the Baidu search SDK's MKAddrInfo (answer of geocode and reverseGeocode), filled by
 * the stand-in MKSearch from its data; not the SDK.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKAddrInfo {
	public GeoPoint geoPt;
	public String strAddr;
	public MKGeocoderAddressComponent addressComponents;
	public ArrayList<MKPoiInfo> poiList;

	MKAddrInfo() {
	}
}
