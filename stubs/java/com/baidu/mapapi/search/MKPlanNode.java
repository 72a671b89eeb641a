/*
 * Stand-in for the Baidu search SDK's MKPlanNode (a route end, by point or by place name); not the SDK.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPlanNode {
	public String name;
	public GeoPoint pt;

	public MKPlanNode() {
	}
}
