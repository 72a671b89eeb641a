/*
 * Stand-in for the Baidu map SDK's PoiOverlay: takes the places it would mark and draws nothing; not
 * the SDK.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.List;

public class PoiOverlay extends Overlay {

	public PoiOverlay(Activity activity, MapView mapView) {
	}

	public void setData(List<MKPoiInfo> pois) {
	}
}
