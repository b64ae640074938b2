/*
 * Returns the first column of the current row as a string and ignores the other columns.
 */
package com.bratarel.android.lib.db;

import android.database.Cursor;

public class StringQuery implements QueryResultHandler<String> {

	@Override
	public String handle(Cursor cursor, int columnCount) {
		return cursor.getString(0);
	}

}
