/*
 * Display-tag constants passed to the layout constructors and getContentLayoutId; NONE is the
 * default.
 */
package com.bratarel.android.lib.ui.controls;

public final class CustomLinearLayoutConf {
	
	public static final int TAG_DISPLAY_NONE = 0;
	
	public static final int TAG_DISPLAY_HEADER = 1;
	
	public static final int TAG_DISPLAY_FOOTER = 2;
	
	public static final int TAG_DISPLAY_BOTH = 3;		
}
