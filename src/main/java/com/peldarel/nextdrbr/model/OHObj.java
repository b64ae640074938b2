/*
 * Holds one string and two int positions, each with a getter and setter. Both ints start at 0
 * until set, so an unset position cannot be told apart from position 0.
 */
package com.peldarel.nextdrbr.model;

public class OHObj {

    private String kuradAsinoiraiNo;
    private int position;
    private int positions;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getKuradAsinoiraiNo() {
        return kuradAsinoiraiNo;
    }

    public void setKuradAsinoiraiNo(String kuradAsinoiraiNo) {
        this.kuradAsinoiraiNo = kuradAsinoiraiNo;
    }

    public int getPositions() {
        return positions;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }
}
