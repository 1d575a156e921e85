// Stand-in for the AMap location SDK (com.amap.api:location), which can't locate here, written
// from the project's callers: told each position the client reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
