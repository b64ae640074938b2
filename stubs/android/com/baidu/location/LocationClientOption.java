// Stand-in for the Baidu location SDK's LocationClientOption (a location service, not rebuilt): the
// settings the app gives the LocationClient stand-in, which reads the report interval and whether an
// address is wanted.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;
    String addrType;
    boolean isNeedAddress;

    /**
     * The stand-in always reports the newest position Android knows, whatever the mode.
     */
    public void setLocationMode(LocationMode mode) {
    }

    /**
     * The stand-in asks every enabled provider, GPS among them, whatever this says.
     */
    public void setOpenGps(boolean openGps) {
    }

    /**
     * The stand-in reports Android's coordinates as they are, whatever the type.
     */
    public void setCoorType(String coorType) {
    }

    /**
     * Milliseconds between reports while started; below 1000, one report per start.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * "all" asks for the address.
     */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    boolean needsAddress() {
        return isNeedAddress || "all".equals(addrType);
    }
}
