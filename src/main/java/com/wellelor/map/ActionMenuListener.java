package com.wellelor.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.wellelor.util.GridPickDialog;
import com.wellelor.util.PickListener;

final class ActionMenuListener implements PickListener {
	private final GridPickDialog dialog;

	ActionMenuListener(final Boy_BusMessage owner1,
			final GridPickDialog dialog) {
		owner = owner1;
		this.dialog = dialog;
	}

	final Boy_BusMessage owner;

	@Override
	public final void onItemPicked(final int whichItem) {
		switch (whichItem) {
		case 0:
			// Toggle the map view
			if (owner.mapView.getVisibility() == View.VISIBLE) {
				owner.mapView.setVisibility(View.GONE);
			} else {
				owner.mapView.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			final Intent intent = new Intent();
			// The selected row indexes secondItems. In touch mode no row is selected (a tapped
			// row opens its surroundings itself), so nothing is opened.
			final int id = owner.secondList.getSelectedItemPosition();
			if (id == AdapterView.INVALID_POSITION) {
				break;
			}
			intent.putExtra(
					"gp",
					new double[] {
							Double.parseDouble(owner.secondItems.get(
									id).get("stationLon")),
							Double.parseDouble(owner.secondItems.get(
									id).get("stationLat")) });
			intent.setClass(owner, Boy_MyAround.class);
			owner.startActivity(intent);
			break;

		default:
			break;
		}
		// The dialog closes after every pick, including unknown items.
		dialog.cancel();
		dialog.dismiss();

	}

}
