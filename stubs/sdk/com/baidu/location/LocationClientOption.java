/*
 * Stand-in for Baidu's location SDK (not served by any registry): the options of a LocationClient.
 * Only the address type changes what the stand-in reports; the rest tuned Baidu's own service.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    private String addrType;

    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String coorType) { }
    public void setScanSpan(int scanSpan) { }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    String getAddrType() {
        return addrType;
    }
}
