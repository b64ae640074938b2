/*
 * Display group for received parts under one shipment number. The three lists are set separately
 * and must keep the same length and order, since index j in each describes the same part.
 */
package com.peldarel.nextdrbr.model;

import java.util.List;

/**
 * 零件接收一览的一组（一个出货NO）：组名与三个平行列表，下标 j 为同一个零件。
 */
public class TaskModelBean {

    private String groupName;
    private List<String> partName;
    /**
     * Boxed Integers, so unboxing a null entry into an int throws NullPointerException.
     */
    private List<Integer> partTotalCount;
    private List<String> machineName;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getPartName() {
        return partName;
    }

    public void setPartName(List<String> partName) {
        this.partName = partName;
    }

    public List<Integer> getPartTotalCount() {
        return partTotalCount;
    }

    public void setPartTotalCount(List<Integer> partTotalCount) {
        this.partTotalCount = partTotalCount;
    }

    public List<String> getMachineName() {
        return machineName;
    }

    public void setMachineName(List<String> machineName) {
        this.machineName = machineName;
    }
}
