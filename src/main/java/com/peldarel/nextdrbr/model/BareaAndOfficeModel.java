/*
 * Serializable area and office ids, both starting as empty strings.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class BareaAndOfficeModel implements Serializable {
    public String bareaId = "";//区分
    public String officeId = "";//営業所
}
