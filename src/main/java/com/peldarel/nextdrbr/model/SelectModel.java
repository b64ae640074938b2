/*
 * Stores three strings, MODEL, MIDCLASS_CD and DISPKW, behind plain getters and setters that do no
 * checking or trimming, so each stays null until set; the class is Serializable and uses the
 * default constructor.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class SelectModel implements Serializable {

    private String MODEL;
    private String MIDCLASS_CD;
    private String DISPKW;

    public String getDISPKW() 
	{
        return DISPKW;
    }

    public void setDISPKW(String value) 
	{
        this.DISPKW = value;
    }
	
    public String getMIDCLASS_CD() 
	{
        return MIDCLASS_CD;
    }

    public void setMIDCLASS_CD(String value) 
	{
        this.MIDCLASS_CD = value;
    }
	
    public String getMODEL() 
	{
        return MODEL;
    }

    public void setMODEL(String value) 
	{
        this.MODEL = value;
    }


}
