package com.wellelor.map;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Click listener for a name dialog in Boy_MarkWalkMessage.
 * Saves the entered name with type 0.
 */
final class SaveWalkNameListener implements DialogInterface.OnClickListener {
    final Boy_MarkWalkMessage activity;
    private final EditText nameInput;

    SaveWalkNameListener(Boy_MarkWalkMessage activity, EditText nameInput) {
            this.activity = activity;
            this.nameInput = nameInput;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
            String input = nameInput.getText().toString();
            
            // The name is passed as typed, even when empty. Type 0 is the point type loaded by
            // Boy_MarkManager.
            activity.savePoint(input, 0);
    }
}
