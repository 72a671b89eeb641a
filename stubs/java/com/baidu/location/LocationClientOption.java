/*
 * Stand-in for the Baidu location SDK's LocationClientOption; not the SDK. Of its settings the
 * stand-in LocationClient uses only the scan span; coordinates are always given as the device's.
 */
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;

	boolean openGps;
	String coorType;
	String addrType;
	int priority;
	/** Milliseconds between fixes; below 1000 a single fix. */
	int scanSpan;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
