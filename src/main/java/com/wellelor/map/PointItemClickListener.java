package com.wellelor.map;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Simple listener for the favorite points list view in Boy_MarkManager.
 * When a point is selected, it shows an option dialog with possible
 * actions.
 */
final class PointItemClickListener implements
		AdapterView.OnItemClickListener {
	final Boy_MarkManager manager;

	PointItemClickListener(Boy_MarkManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v,
			int position, long id) {
		// Each row is a HashMap whose "id" holds an Integer; a missing id throws when it is
		// unboxed.
		int markId = (Integer) ((HashMap<String, Object>) manager.points
				.get(position)).get("id");
		// Type 0 and true select the point list in showOptionDialog.
		manager.showOptionDialog(0, markId,
				position, true);
	}
}
