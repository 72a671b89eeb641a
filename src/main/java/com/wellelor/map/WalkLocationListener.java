package com.wellelor.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.wellelor.util.AppUtils;

/**
 * Handles the BDLocationListener.onReceiveLocation callback in
 * Boy_MarkWalkMessage. Stores every location fix and, while firstRun is
 * set, loads the points, starts the tracking thread and starts walking.
 */
final class WalkLocationListener implements BDLocationListener{
	final Boy_MarkWalkMessage activity;
	
	WalkLocationListener(Boy_MarkWalkMessage activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
				// Every fix overwrites currentPoint, which WalkTrackThread reads.
				activity.currentPoint = new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));
				// currentPoint was just assigned, so only firstRun decides here. Points are loaded
				// before the thread starts.
				if(activity.firstRun && activity.currentPoint != null){
					activity.getMapLocalXY();
					// A Thread can be started only once; a second start throws
					// IllegalThreadStateException.
					activity.thread.start();
					activity.startWalk();
				}
			} else {
				AppUtils.messageDialog(activity, "由于网络不稳定,获取当前经纬度失败",
				 "确定", null).show();
			}
	}
}
