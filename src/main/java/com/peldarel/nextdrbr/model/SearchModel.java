/*
 * Stores two strings, KINOUBUNRUINM and KINOUBUNRUIENCD, behind plain accessors with no checks, so
 * unset values stay null; the class is Serializable.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class SearchModel implements Serializable {
    private String KINOUBUNRUINM;
    private String KINOUBUNRUIENCD;


    public String getKINOUBUNRUIENCD() {
        return KINOUBUNRUIENCD;
    }

    public void setKINOUBUNRUIENCD(String value) {
        this.KINOUBUNRUIENCD = value;
    }

    public String getKINOUBUNRUINM() {
        return KINOUBUNRUINM;
    }

    public void setKINOUBUNRUINM(String value) {
        this.KINOUBUNRUINM = value;
    }

}
