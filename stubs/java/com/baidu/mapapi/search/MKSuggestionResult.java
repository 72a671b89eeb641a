/*
 * Stand-in for the Baidu search SDK's MKSuggestionResult; not the SDK (the stand-in never sends one:
 * the project asks for no suggestions).
 */
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKSuggestionResult {
	private final ArrayList<MKSuggestionInfo> suggestions = new ArrayList<MKSuggestionInfo>();

	MKSuggestionResult() {
	}

	public ArrayList<MKSuggestionInfo> getAllSuggestions() {
		return suggestions;
	}
}
