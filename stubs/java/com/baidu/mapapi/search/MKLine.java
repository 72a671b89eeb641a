/*
 * Stand-in for the Baidu search SDK's MKLine (one ride of a transit plan); not the SDK.
 */
package com.baidu.mapapi.search;

public class MKLine {
	private final String title;
	private final MKPoiInfo getOnStop;
	private final MKPoiInfo getOffStop;
	private final int distance;

	MKLine(String title, MKPoiInfo getOnStop, MKPoiInfo getOffStop, int distance) {
		this.title = title;
		this.getOnStop = getOnStop;
		this.getOffStop = getOffStop;
		this.distance = distance;
	}

	public String getTitle() {
		return title;
	}

	public MKPoiInfo getGetOnStop() {
		return getOnStop;
	}

	public MKPoiInfo getGetOffStop() {
		return getOffStop;
	}

	/** Metres ridden. */
	public int getDistance() {
		return distance;
	}
}
