/*
 * Stand-in for the Baidu search SDK's MKGeocoderAddressComponent (parts of an address); not the SDK.
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String city;

	MKGeocoderAddressComponent() {
	}
}
