package com.wellelor.map;

import android.view.View;

/**
 * A click calls showMenu on the record screen.
 */
final class RecordButtonOneListener implements View.OnClickListener {
    final Boy_TheOnlyRecord record;

    RecordButtonOneListener(Boy_TheOnlyRecord record) {
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        this.record.showMenu();
    }
}
