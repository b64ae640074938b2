/*
 * Copies the cursor's current row into a String array, one entry per column in order.
 */
package com.bratarel.android.lib.db;

import android.database.Cursor;

public class StringArrayQuery implements QueryResultHandler<String[]> {
	
	@Override
	public String[] handle(Cursor cursor, int columnCount) {
		// A column count of 0 gives an empty array.
		String[] row = new String[columnCount];
		for (int j = 0; j < row.length; j++) {
			row[j] = cursor.getString(j);
		}
		
		return row;
	}

}
