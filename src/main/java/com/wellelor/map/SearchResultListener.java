package com.wellelor.map;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * Each search result made in Boy_MarkManager is intercepted by
 * this class. Here we just pull the necessary relevant items out
 * and fill them in the class fields startName and selectedName.
 */
final class SearchResultListener implements MKSearchListener {
	final Boy_MarkManager manager;

	SearchResultListener(Boy_MarkManager manager) {
		this.manager = manager;
	}

	/**
	 * On success startName gets the city component and selectedName the full address string; a
	 * failed search leaves both as they are.
	 */
	@Override
	public final void onGetAddrResult(MKAddrInfo result, int iError) {
		if (result == null || iError != 0) {
			return;
		}
		MKGeocoderAddressComponent comp = result.addressComponents;
		manager.startName = comp.city;
		manager.selectedName = result.strAddr;
	}

	/**
	 * The remaining callbacks are required by MKSearchListener and do nothing here.
	 */
	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	}

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {
	}
}
