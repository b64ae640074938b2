/*
 * Holds one compressor replacement row as five String properties: a row number, then a model and a
 * lot number for the failed unit and for the replacement unit. It is a Serializable value holder.
 * Its setters store the given reference, and its getters return it unchanged, with no validation
 * or null defaulting.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

public class JCompressorModel implements Serializable{
	private static final long serialVersionUID = -2896952372619664434L;
private String ROWNO;
private String FAILURECMPR_MODEL;
private String FAILURECMPR_LOTNO;
private String REPLDCMPR_MODEL;
private String REPLDCMPR_LOTNO;

public String getROWNO() {
	return ROWNO;
}
public void setROWNO(String rOWNO) {
	ROWNO = rOWNO;
}
public String getFAILURECMPR_MODEL() {
	return FAILURECMPR_MODEL;
}
public void setFAILURECMPR_MODEL(String fAILURECMPR_MODEL) {
	FAILURECMPR_MODEL = fAILURECMPR_MODEL;
}
public String getFAILURECMPR_LOTNO() {
	return FAILURECMPR_LOTNO;
}
public void setFAILURECMPR_LOTNO(String fAILURECMPR_LOTNO) {
	FAILURECMPR_LOTNO = fAILURECMPR_LOTNO;
}
public String getREPLDCMPR_MODEL() {
	return REPLDCMPR_MODEL;
}
public void setREPLDCMPR_MODEL(String rEPLDCMPR_MODEL) {
	REPLDCMPR_MODEL = rEPLDCMPR_MODEL;
}
public String getREPLDCMPR_LOTNO() {
	return REPLDCMPR_LOTNO;
}
public void setREPLDCMPR_LOTNO(String rEPLDCMPR_LOTNO) {
	REPLDCMPR_LOTNO = rEPLDCMPR_LOTNO;
}



}
