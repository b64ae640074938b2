/*
 * Check-list row of public strings; grpFlg tells heading rows from normal ones.
 */
package com.peldarel.nextdrbr.model;

public class CheckItemModel {

    public String grpFlg;//0：見出し、1：通常
    public String itemYellow;//0：通常、1：サービス中に黄色表示時
    public String no;
    public String subno;
    public String detail;
    public String result;
}
