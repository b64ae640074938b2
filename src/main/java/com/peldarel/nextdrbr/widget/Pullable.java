/*
 * Two queries a scrolling view answers about whether a downward or upward pull may begin.
 */
package com.peldarel.nextdrbr.widget;

public abstract interface Pullable {
	public boolean canPullDown();
    
	public boolean canPullUp(); 
}
