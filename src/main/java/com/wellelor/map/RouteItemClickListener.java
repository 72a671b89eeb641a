package com.wellelor.map;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Simple listener for the walking route list view in Boy_MarkManager.
 * Behaves essentially the same as PointItemClickListener with
 * slightly different data.
 */
final class RouteItemClickListener implements
		AdapterView.OnItemClickListener {
	final Boy_MarkManager manager;

	RouteItemClickListener(Boy_MarkManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// Same row layout as the point list: "id" must hold an Integer.
		int markId = (Integer) ((HashMap<String, Object>) manager.routes
				.get(position)).get("id");
		// Type 1 and false select the route list in showOptionDialog.
		manager.showOptionDialog(1, markId,
				position, false);
	}
}
