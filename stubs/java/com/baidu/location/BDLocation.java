/*
 * Stand-in for the Baidu location SDK's BDLocation: a device fix plus the address of the nearest
 * place of stubs/resources/baidu/places.txt, made by the stand-in LocationClient; not the SDK.
 * City, address and street are null when the fix lies outside the data's city.
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final float derect;
	private final String city;
	private final String addrStr;
	private final String street;

	BDLocation(double latitude, double longitude, float radius, float derect, String city, String addrStr, String street) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.derect = derect;
		this.city = city;
		this.addrStr = addrStr;
		this.street = street;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres. */
	public float getRadius() {
		return radius;
	}

	/** Bearing in degrees. */
	public float getDerect() {
		return derect;
	}

	public String getCity() {
		return city;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getStreet() {
		return street;
	}
}
