/*
 * Stand-in for the voice-robot app's (com.wellelor.boysuperrobot) order provider, authority
 * com.wellelor.boysuperrobot: keeps the inserted voice commands in memory. content://…/order lists
 * every row, content://…/order/<package> the rows of one package (also what delete removes).
 * Not that app; a test registers it with Robolectric.setupContentProvider.
 */
package com.wellelor.boysuperrobot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OrderProvider extends ContentProvider {
	public static final String AUTHORITY = "com.wellelor.boysuperrobot";

	private final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	/** The rows the uri names: all of /order, or those of the package in /order/<package>. */
	private List<ContentValues> select(Uri uri) {
		List<String> path = uri.getPathSegments();
		List<ContentValues> out = new ArrayList<ContentValues>();
		for (ContentValues row : rows) {
			if (path.size() < 2 || path.get(1).equals(row.getAsString("package_name"))) {
				out.add(row);
			}
		}
		return out;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		List<ContentValues> found = select(uri);
		Set<String> columns = new LinkedHashSet<String>();
		for (ContentValues row : found) {
			columns.addAll(row.keySet());
		}
		String[] names = projection != null ? projection : columns.toArray(new String[columns.size()]);
		MatrixCursor cursor = new MatrixCursor(names.length == 0 ? new String[] { "_id" } : names);
		for (ContentValues row : found) {
			Object[] values = new Object[cursor.getColumnCount()];
			for (int i = 0; i < values.length; i++) {
				values[i] = row.get(cursor.getColumnName(i));
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		rows.add(new ContentValues(values));
		return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		List<ContentValues> gone = select(uri);
		rows.removeAll(gone);
		return gone.size();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
