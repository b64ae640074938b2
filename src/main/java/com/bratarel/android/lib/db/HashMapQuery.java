/*
 * Maps the cursor's current row to a map from column name to string value.
 */
package com.bratarel.android.lib.db;

import android.database.Cursor;

import java.util.HashMap;

public class HashMapQuery implements QueryResultHandler<HashMap<String, String>> {

	@Override
	public HashMap<String, String> handle(Cursor cursor, int columnCount) {
		HashMap<String, String> cursorRow = new HashMap<String, String>();
		// If two columns share a name, only the last value read is kept.
		for(int i = 0; i < columnCount; i++) {
			cursorRow.put(cursor.getColumnName(i), cursor.getString(i));
		}
		
		return cursorRow;
	}

}
