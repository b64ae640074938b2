/*
 * Reads the first column of the current row as an int and ignores the column count.
 */
package com.bratarel.android.lib.db;

import android.database.Cursor;

public class IntegerQuery implements QueryResultHandler<Integer> {

	@Override
	public Integer handle(Cursor cursor, int columnCount) {
		return cursor.getInt(0);
	}

}
