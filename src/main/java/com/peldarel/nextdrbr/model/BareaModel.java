/*
 * Serializable area id and name, each starting as an empty string.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class BareaModel implements Serializable {
    public String bareaId = "";//区分
    public String bareaName = "";//区分名
}
