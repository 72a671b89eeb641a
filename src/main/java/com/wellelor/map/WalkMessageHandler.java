package com.wellelor.map;

import android.os.Handler;
import android.os.Message;

/**
 * Updates the list view used in Boy_MarkWalkMessage and opens the
 * add point dialog on request.
 */
final class WalkMessageHandler extends Handler {
	final Boy_MarkWalkMessage activity;

	WalkMessageHandler(Boy_MarkWalkMessage activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Code 0 refreshes the list, and code 1 opens the add point dialog.
		case 0:
			activity.adapter.notifyDataSetChanged();
			activity.listView.requestFocus();
			// Selects the last row: with 5 items this is position 4.
			activity.listView.setSelection(activity.stationItems.size() - 1);
			break;
		case 1:
			activity.addPoint();
			break;
		}
	}
}
