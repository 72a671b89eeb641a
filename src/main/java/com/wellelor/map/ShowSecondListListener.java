package com.wellelor.map;

import android.view.View;

/**
 * Click listener for the "walking routes" selector in Boy_MarkManager.
 * Essentially the same as ShowFirstListListener, only using the
 * route list instead.
 */
final class ShowSecondListListener implements View.OnClickListener {
	final Boy_MarkManager manager;

	ShowSecondListListener(Boy_MarkManager manager) {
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
