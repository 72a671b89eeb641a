package com.wellelor.map;

import android.os.Handler;
import android.os.Message;

import com.wellelor.util.AppUtils;

/**
 * Handler for the various events in Boy_MarkManager. Reloads the point and
 * route lists and announces results.
 */
final class MarkHandler extends Handler {
	final Boy_MarkManager manager;

	MarkHandler(Boy_MarkManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Codes 0 and 1 reload points and routes; codes 2 to 5 report rename and delete results.
		// Senders use these numbers directly.
		switch (msg.what) {
		case 0: // load_points
			// Clearing before the refill keeps a reload from duplicating entries.
			manager.points.clear();
			// The first argument is the list type: 0 for points, 1 for routes.
			manager.points.addAll(manager.recordStore
					.getMarks(0, 1));

			manager.pointAdapter.notifyDataSetChanged();
			break;
		case 1: // load_routes;
			manager.routes.clear();
			manager.routes.addAll(manager.recordStore
					.getMarks(1, 1));
			manager.routeAdapter.notifyDataSetChanged();
			break;
		case 2: // rename success
			AppUtils.messageDialog(manager, "修改成功",
					"确定", null).show();
			break;
		case 3: // rename failed
			AppUtils.messageDialog(manager, "修改失败",
					"确定", null).show();
			break;
		case 4: // delete success
			AppUtils.messageDialog(manager, "删除成功",
					"确定", null).show();
			break;
		case 5: // delete failed
			AppUtils.messageDialog(manager, "删除失败",
					"确定", null).show();
			break;
		}
	}
}
