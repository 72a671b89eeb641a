package com.wellelor.map;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Click listener for the rename mark dialog in Boy_MarkManager. Ignores an
 * empty name; otherwise renames the mark and reloads the matching list.
 */
final class SaveMarkListener implements
		DialogInterface.OnClickListener {
	final Boy_MarkManager manager;
	private final EditText input;
	private final int type;
	private final int id;

	SaveMarkListener(Boy_MarkManager manager, EditText input, int type,
			int id) {
		this.manager = manager;
		this.input = input;
		this.type = type;
		this.id = id;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String name = input.getText().toString();
		// An empty name does nothing: no rename and no dialog.
		if (!name.equals("")) {
			System.out.println("type=" + type);
			System.out.println("id=" + id);
			boolean res = manager.recordStore.updateMarkAddress(type,
					id, name);
			if (res) {
				// After a rename the matching list is reloaded from the store (code 0 or 1) rather
				// than edited in place.
				manager.handler.sendEmptyMessage(2);
				switch (type) {
				case 0:
					manager.handler.sendEmptyMessage(0);
					break;
				case 1:
					manager.handler.sendEmptyMessage(1);
					break;
				}
			} else {
				manager.handler.sendEmptyMessage(3);
			}
		}
	}
}
