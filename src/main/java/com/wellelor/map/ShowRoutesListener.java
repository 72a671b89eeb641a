package com.wellelor.map;

import android.view.View;

/**
 * Click listener for the "walking routes" selector in Boy_MarkManager.
 * Essentially the same as ShowPointsListener, only using the
 * route list instead.
 */
final class ShowRoutesListener implements View.OnClickListener {
	final Boy_MarkManager manager;

	ShowRoutesListener(Boy_MarkManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		Boy_MarkManager.showList(manager, false);
		// Code 1 reloads routes; a filled list is shown as it is.
		if (manager.routes.size() == 0) {
			manager.handler.sendEmptyMessage(1);
		}
	}
}
