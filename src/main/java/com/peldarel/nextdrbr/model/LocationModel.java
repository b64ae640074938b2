/*
 * Holds a code/name pair for DISCR and another for PROG, plus an @Id integer key for the aframe
 * database library. The same four string fields appear in JsonBean3's picker entries, so values
 * can be copied across by matching names.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

import org.kymjs.aframe.database.annotate.Id;

public class LocationModel implements Serializable {
    /**
     * Row key; 0 until set.
     */
    @Id
    public int id;
    private String DISCR_CD;
    private String DISCR_NM;
    private String PROG_CD;
    private String PROG_NM;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDISCR_CD() {
        return DISCR_CD;
    }

    public void setDISCR_CD(String DISCR_CD) {
        this.DISCR_CD = DISCR_CD;
    }

    public String getDISCR_NM() {
        return DISCR_NM;
    }

    public void setDISCR_NM(String DISCR_NM) {
        this.DISCR_NM = DISCR_NM;
    }

    public String getPROG_CD() {
        return PROG_CD;
    }

    public void setPROG_CD(String PROG_CD) {
        this.PROG_CD = PROG_CD;
    }

    public String getPROG_NM() {
        return PROG_NM;
    }

    public void setPROG_NM(String PROG_NM) {
        this.PROG_NM = PROG_NM;
    }
}
