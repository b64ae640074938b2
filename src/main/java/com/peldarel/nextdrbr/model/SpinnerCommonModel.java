/*
 * Holds a code, a name and an optional flg in public string fields; the two-argument constructor
 * leaves flg null, the three-argument one sets all three.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class SpinnerCommonModel implements Serializable {
    public String code;
    public String name;
    public String flg;
    public SpinnerCommonModel(String code,String name){
        this.code = code;
        this.name = name;
    }

    public SpinnerCommonModel(String code,String name,String flg){
        this.code = code;
        this.name = name;
        this.flg = flg;
    }
}
