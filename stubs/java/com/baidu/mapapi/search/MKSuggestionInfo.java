/*
 * Stand-in for the Baidu search SDK's MKSuggestionInfo; not the SDK (the stand-in never makes one:
 * the project asks for no suggestions).
 */
package com.baidu.mapapi.search;

public class MKSuggestionInfo {
	public String city;
	public String key;

	MKSuggestionInfo() {
	}
}
