/*
 * Serializable holder for one public String, workLeaderTel, which starts empty rather than null.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class WorkLeaderTelModel implements Serializable{

    public String workLeaderTel = "";

}
