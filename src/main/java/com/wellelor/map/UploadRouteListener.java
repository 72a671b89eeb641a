package com.wellelor.map;

import android.content.DialogInterface;

import com.wellelor.util.AppUtils;

import java.util.HashMap;

/**
 * Dialog click listener in Boy_UploadWalkActivity. Joins the route points as
 * "address&lon&lat/" entries, saves the result with a timestamp and
 * finishes the activity.
 */
final class UploadRouteListener implements DialogInterface.OnClickListener {
    final Boy_UploadWalkActivity activity;
    
    UploadRouteListener(Boy_UploadWalkActivity mActivity) {
    	activity = mActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	StringBuffer sBuffer = new StringBuffer();
    	// Each point becomes address&lon&lat/ with a trailing slash. For example, two points give
    	// "A&116.3&39.9/B&116.4&40.0/".
    	for(int i=0;i<activity.routePoints.size();i++)
    		sBuffer.append((String)(((HashMap) activity.routePoints.get(i)).get("address"))
    				+ "&" + ((HashMap) activity.routePoints.get(i)).get("lon")
    				+ "&" + ((HashMap) activity.routePoints.get(i)).get("lat") + "/");
    	
    	// An empty route list saves an empty string.
    	activity.db.insertTrajectory(new String(sBuffer),
    			AppUtils.formatTime(System.currentTimeMillis()));
    	// The activity finishes right after saving.
    	activity.finish();
    }
}
