/*
 * Stand-in for the Baidu search SDK's MKRoutePlan (a walking plan: its routes and length); not the SDK.
 */
package com.baidu.mapapi.search;

import java.util.List;

public class MKRoutePlan {
	private final List<MKRoute> routes;
	private final int distance;

	MKRoutePlan(List<MKRoute> routes, int distance) {
		this.routes = routes;
		this.distance = distance;
	}

	public int getNumRoutes() {
		return routes.size();
	}

	public MKRoute getRoute(int i) {
		return routes.get(i);
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}
}
