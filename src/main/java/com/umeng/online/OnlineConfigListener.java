package com.umeng.online;

import org.json.JSONObject;

/**
 * 升级参数监听类
 *
 */
final class OnlineConfigListener implements com.umeng.a.b{
	final UpgradeManager manager;
	OnlineConfigListener(UpgradeManager checker)
	{
		manager=checker;
	}

	@Override
	public final void a(JSONObject json) {
		try {
			int code = 0;
			try {
				// Falls back to the stored MinVersion. Example: installed 10, MinVersion 8 stores
				// 0 with upgradeNeeded false; MinVersion 10 stores 10 with upgradeNeeded true.
				code = Integer.parseInt(json.getString("MinVersion"));
			} catch (Exception ex) {
				code = Integer
						.parseInt(com.umeng.a.a.b(manager.context, "MinVersion"));
			}
			if (manager.getVersionCode() > code) {
				manager.saveVersion(0);
				manager.upgradeNeeded = false;
				return;
			}
			manager.saveVersion(code);
			manager.upToDate = false;
			manager.upgradeNeeded = true;
		} catch (Exception ex) {
			manager.upgradeNeeded = false;
		}finally{
			// The listener is always notified, even after an exception.
			manager.notifyListener(manager.upgradeNeeded);

		}
	}

}
