package com.wellelor.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.wellelor.util.AppUtils;

/**
 * Location listener for Boy_LocationOverlay: shows the address, updates
 * the location overlay and moves the map to the new position.
 */
final class LocationReceiver implements BDLocationListener {
		final Boy_LocationOverlay overlay;
		
		LocationReceiver(Boy_LocationOverlay overlay) {
			this.overlay = overlay;
		}

	/**
	 * Called when a location fix arrives. Fixes without an address are
	 * ignored; otherwise the address is shown, the overlay is updated,
	 * the map is centred on the fix and the progress dialog is turned off.
	 */
	@Override
	public final void onReceiveLocation(BDLocation location) {
    	if (location == null)
			return;
    	// Exceptions from the UI updates are printed and dropped, so steps already applied before
    	// a failure stay applied.
    	try{	
		// A fix without an address leaves the button, the overlay and the progress dialog
		// unchanged.
		if(location != null && location.getAddrStr()!=null){
			overlay.locationButton.setText(location.getAddrStr());
			
			// The E6 conversion truncates toward zero, so latitude 39.9151234 becomes 39915123.
			overlay.location = new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));
			overlay.locationData.latitude = location.getLatitude();
			overlay.locationData.longitude = location.getLongitude();
			overlay.locationData.direction = 2.0f;
			overlay.locationData.accuracy = location.getRadius();
			overlay.locationData.direction=location.getDerect();
			overlay.locationOverlay.setData(overlay.locationData);
			// Redraws the map so the overlay shows the data just set.
			overlay.mapView.refresh();
			
			if (overlay.location != null) {
	        	overlay.mapController.animateTo(overlay.location);
			}
			
			// false turns the progress dialog off once an address has arrived.
			AppUtils.showProgress(overlay,"我的位置获取中...", false);
		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}

	@Override
	public void onReceivePoi(BDLocation introdcution) {
           //非必须实现
	}
}
