// Stand-in for the AMap location SDK (com.amap.api:location), which can't locate here, written
// from the project's callers: how the client locates. Hight_Accuracy (the default) reads GPS and
// the network, Battery_Saving the network alone; an address is looked up unless turned off.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving, Hight_Accuracy }

    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean needAddress = true;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** Whether the client stops after the first position it reports. */
    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
