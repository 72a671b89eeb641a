/*
 * Stand-in for the Baidu search SDK's MKTransitRoutePlan (the rides of one transit plan); not the SDK.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class MKTransitRoutePlan {
	private final GeoPoint start;
	private final List<MKLine> lines;

	MKTransitRoutePlan(GeoPoint start, List<MKLine> lines) {
		this.start = start;
		this.lines = lines;
	}

	public GeoPoint getStart() {
		return start;
	}

	public int getNumLines() {
		return lines.size();
	}

	public MKLine getLine(int i) {
		return lines.get(i);
	}
}
