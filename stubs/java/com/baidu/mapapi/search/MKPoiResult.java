/*
 * Stand-in for the Baidu search SDK's MKPoiResult: one page of a POI search's matches, built by the
 * stand-in MKSearch; not the SDK.
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKPoiResult {
	private final int numPois;
	private final int numPages;
	private final ArrayList<MKPoiInfo> page;

	MKPoiResult(List<MKPoiInfo> all, int pageIndex, int pageSize) {
		numPois = all.size();
		numPages = (numPois + pageSize - 1) / pageSize;
		int from = pageIndex * pageSize;
		page = new ArrayList<MKPoiInfo>(all.subList(from, Math.min(numPois, from + pageSize)));
	}

	/** Matches over all pages. */
	public int getNumPois() {
		return numPois;
	}

	public int getNumPages() {
		return numPages;
	}

	/** Matches on this page. */
	public int getCurrentNumPois() {
		return page.size();
	}

	/** The i-th match of this page. */
	public MKPoiInfo getPoi(int i) {
		return page.get(i);
	}

	/** The matches of this page. */
	public ArrayList<MKPoiInfo> getAllPoi() {
		return page;
	}
}
