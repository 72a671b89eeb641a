/*
 * Stand-in for the Baidu search SDK's MKBusLineResult (one direction of a line with its stations in
 * riding order), built by the stand-in MKSearch from its data; not the SDK.
 */
package com.baidu.mapapi.search;

public class MKBusLineResult {
	private final String busName;
	private final String busCompany;
	private final String startTime;
	private final String endTime;
	private final MKRoute busRoute;

	MKBusLineResult(String busName, String busCompany, String startTime, String endTime, MKRoute busRoute) {
		this.busName = busName;
		this.busCompany = busCompany;
		this.startTime = startTime;
		this.endTime = endTime;
		this.busRoute = busRoute;
	}

	public String getBusName() {
		return busName;
	}

	public String getBusCompany() {
		return busCompany;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	/** One step per station. */
	public MKRoute getBusRoute() {
		return busRoute;
	}

	/** The i-th station: its name and point. */
	public MKStep getStation(int i) {
		return busRoute.getStep(i);
	}
}
