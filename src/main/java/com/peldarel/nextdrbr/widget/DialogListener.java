/*
 * Callback that hands a dialog's result back as a string-keyed map.
 */
package com.peldarel.nextdrbr.widget;

import java.util.Map;

public interface DialogListener {
	public void onReturnClick(Map<String, ?> ret);
}
