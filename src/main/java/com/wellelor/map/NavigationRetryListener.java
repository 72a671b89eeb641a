/*
 * When the button is pressed, the dialog closes and searchBusLine is called on the owning bus
 * navigation screen to try again.
 */
package com.wellelor.map;

import android.content.DialogInterface;

/**
 * 城市未获取到时的"确定"按钮：关闭提示后重新获取城市和公交线路
 */
final class NavigationRetryListener implements DialogInterface.OnClickListener {
	final Boy_BusNavigation owner;

	NavigationRetryListener(final Boy_BusNavigation owner1) {
		owner = owner1;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.cancel();
		dialog.dismiss();
		owner.searchBusLine();
	}
}
