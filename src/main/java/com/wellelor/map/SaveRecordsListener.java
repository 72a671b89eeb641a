package com.wellelor.map;

import android.content.DialogInterface;

import com.wellelor.util.AppUtils;

import java.util.HashMap;

/**
 * Writes every point as one record ending in "/", passes the text to mapHelper.insertOnlyRecord with a time
 * value, and closes the screen. An empty pointData still saves an empty string.
 */
final class SaveRecordsListener implements DialogInterface.OnClickListener {
    final Boy_TheOnlyRecord record;

    SaveRecordsListener(Boy_TheOnlyRecord record) {
        this.record = record;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StringBuffer sb = new StringBuffer();
        int pointDataLength = this.record.pointData.size();
        for (int i = 0; i < pointDataLength; i++) {
            // Fields are joined without escaping. For example, name A, lon 116, lat 39, type 0 and
            // source 1 give "A&116&39&0&1/".
            sb.append((String) ((HashMap) this.record.pointData.get(i)).get("name") + "&" + ((HashMap) this.record.pointData.get(i)).get("lon") + "&" + ((HashMap) this.record.pointData.get(i)).get("lat") + "&" + ((HashMap) this.record.pointData.get(i)).get("type") + "&" + ((HashMap) this.record.pointData.get(i)).get("source") + "/");
        }
        this.record.mapHelper.insertOnlyRecord(sb.toString(), AppUtils.formatTime(System.currentTimeMillis()));
        System.out.println(sb.toString());
        this.record.finish();
    }
}
