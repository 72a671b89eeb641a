/*
 * Stand-in for the Baidu map SDK's RouteOverlay: takes the route it would show and draws nothing;
 * not the SDK.
 */
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKRoute;

public class RouteOverlay extends Overlay {

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
	}
}
