/*
 * Converts the row a Cursor currently points at into one value of type T.
 */
package com.bratarel.android.lib.db;

import android.database.Cursor;

public interface QueryResultHandler<T> {

	public T handle(Cursor cursor, int columnCount);
	
}
