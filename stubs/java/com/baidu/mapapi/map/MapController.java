/*
 * Stand-in for the Baidu map SDK's MapController: sets the centre and zoom its MapView keeps; not
 * the SDK.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(float zoom) {
		mapView.zoom = Math.min(zoom, MapView.MAX_ZOOM);
		mapView.invalidate();
	}

	public void enableClick(boolean enabled) {
	}

	public void animateTo(GeoPoint center) {
		mapView.center = center;
		mapView.invalidate();
	}
}
