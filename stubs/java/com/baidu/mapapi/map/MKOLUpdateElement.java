/*
 * Stand-in for the Baidu map SDK's MKOLUpdateElement (download state of one city, kept in memory by
 * the stand-in MKOfflineMap); not the SDK.
 */
package com.baidu.mapapi.map;

public class MKOLUpdateElement {
	public int cityID;
	public String cityName;
	/** Bytes. */
	public int size;
	/** Per cent downloaded, 0 to 100. */
	public int ratio;
	/** A newer package exists: set on an imported package older than the city's current one. */
	public boolean update;

	MKOLUpdateElement() {
	}
}
