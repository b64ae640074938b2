/*
 * Name and amount pair for one extra cost line on a printout; both are strings, so the amount
 * keeps the text form it was given.
 */
package com.peldarel.nextdrbr.model;

import java.io.Serializable;

/**
 * 打印用的其他费用：名称 (COST_NM) 与金额 (UP_TAXINAMT)。
 * Serializable because BuetoothModel carries a list of them through Intents.
 */
public class PrintOtherAmtModel implements Serializable {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
