/*
 * Three public fields start as "", so reading them before assignment gives "" rather than null.
 */
package com.peldarel.nextdrbr.model;

public class UnitModel {
    public String unitName = "";
    public String count = "";
    public String modelName = "";

}
