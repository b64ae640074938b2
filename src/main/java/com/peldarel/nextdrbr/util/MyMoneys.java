/*
 * A separate singleton, so that two amount fields can run at the same time without sharing a base
 * or a field.
 */
package com.peldarel.nextdrbr.util;

/**
 * The same amount input as Moneys, with an instance of its own so that its field and base are
 * kept apart from those of Moneys.money.
 */
public class MyMoneys extends Moneys {

    public static MyMoneys money = new MyMoneys();
}
