/*
 * Holds four public string fields, each starting as an empty string. A new instance therefore
 * never returns null unless null is assigned.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class OfficeModel implements Serializable {
    /**
     * 事業部
     */
    public String bareaId = "";

    /**
     * 支社チOffice
     */
    public String officeId = "";

    /**
     * 支社Name
     */
    public String officeName = "";

    /**
     * 支社Area
     */
    public String areaId = "";

}
