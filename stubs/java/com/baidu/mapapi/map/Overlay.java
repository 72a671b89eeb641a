/*
 * Stand-in for the Baidu map SDK's Overlay, the kind of the elements of MapView.getOverlays(); not
 * the SDK. The stand-in overlays take their data and draw nothing.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
