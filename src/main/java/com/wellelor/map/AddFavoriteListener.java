package com.wellelor.map;

import android.view.View;

import com.wellelor.util.AppUtils;

/**
 * Click listener for the "add to favorites" button in Boy_LocationOverlay.
 * Saves the current location with its address text and a timestamp in the
 * mark store and reports the result in a dialog.
 */
final class AddFavoriteListener implements View.OnClickListener {
    final Boy_LocationOverlay overlay;

    AddFavoriteListener(Boy_LocationOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        // location is set by LocationReceiver; while it is null the click does nothing and no
        // dialog is shown.
        if (overlay.location != null) {
            // Coordinates are stored as E6 integers. Type 0 is the point type that MarkHandler
            // loads with getMarks(0, 1).
            boolean res = overlay.recordStore.insertMark(
                    overlay.location.getLatitudeE6(),
                    overlay.location.getLongitudeE6(), overlay.locationButton
                            .getText().toString(),
                    0, AppUtils
                            .formatTime(System.currentTimeMillis()));
            if (res) {
                AppUtils.messageDialog(overlay, "已添加至常用点",
                        "确定", null).show();
            } else {
                AppUtils.messageDialog(overlay, "添加失败",
                        "确定", null).show();
            }
        }
    }
}
