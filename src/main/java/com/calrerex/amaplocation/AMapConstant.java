/*
 * Intent extra keys shared by the two map activities, plus the static-map request template used
 * when sending a location.
 */
package com.calrerex.amaplocation;

public class AMapConstant {
	public static final String AMAP_ADDRESS = "AMAP_ADDRESS";
	public static final String AMAP_LONGITUDE = "AMAP_LONGITUDE";
	public static final String AMAP_LATITUDE = "AMAP_LATITUDE";
	public static final String AMAP_RESULT = "AMAP_RESULT";
	/**
	 * %1$s is longitude and %2$s latitude; each is used twice, once for the map center and once
	 * for marker A.
	 */
	public static final String AMAP_STATIC_MAP_SERVICE_URL = "http://restapi.amap.com/v3/staticmap?location=%1$s,%2$s&zoom=13&size=300*300&markers=mid,,A:%1$s,%2$s&key=YOUR_AMAP_API_KEY";
}
