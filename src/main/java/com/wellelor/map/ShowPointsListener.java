package com.wellelor.map;

import android.view.View;

/**
 * Click listener for the "favorite points" selector in Boy_MarkManager.
 * Hands over to showList() and reloads the point list if it is empty.
 */
final class ShowPointsListener implements View.OnClickListener {
	final Boy_MarkManager manager;

	ShowPointsListener(Boy_MarkManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(View v) {
		Boy_MarkManager.showList(manager, true);
		// Reloads only when empty; a filled list keeps its current contents.
		if (manager.points.size() == 0) {
			manager.handler.sendEmptyMessage(0);
		}
	}
}
