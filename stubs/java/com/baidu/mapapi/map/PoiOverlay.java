/*
 * Stand-in for the Baidu map SDK's PoiOverlay: keeps the places it marks; not the SDK.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay extends Overlay {
	private final MapView mapView;
	private final List<MKPoiInfo> pois = new ArrayList<MKPoiInfo>();

	public PoiOverlay(Activity activity, MapView mapView) {
		this.mapView = mapView;
	}

	public void setData(List<MKPoiInfo> pois) {
		this.pois.clear();
		this.pois.addAll(pois);
	}
}
