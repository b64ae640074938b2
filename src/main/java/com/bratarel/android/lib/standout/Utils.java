/*
 * Checks bit flags: true only when every bit of flagsToCheck is set, so zero flags always pass.
 */
package com.bratarel.android.lib.standout;

public class Utils {

	public static boolean isSet(int bitmap, int flagsToCheck) {
		return (bitmap & flagsToCheck) == flagsToCheck;
	}
}
