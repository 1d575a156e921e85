/*
 * Computes the great-circle distance in meters between two points using the haversine formula on a
 * spherical Earth. The string variant parses the coordinates and delegates to it. Every coordinate
 * pair is passed longitude first, then latitude.
 */
package com.sydarix.helper;

public class GeoDistanceUtils {
	
	/**
	 * Get the distance between two geo locations.
	 */
	public static double haversineDistance(double longitude1,double latitude1, double longitude2,double latitude2) {  
	    // Earth radius in meters, so the result is in meters.
	    double Radius = 6378137;  
	    double lat1 = toRadians(latitude1);  
	    double lat2 = toRadians(latitude2);  
	    double a = lat1 - lat2;  
	    double b = toRadians(longitude1) - toRadians(longitude2);  
	    // Central angle: 2·asin(√(sin²(Δlat/2) + cos lat1 · cos lat2 · sin²(Δlon/2))).
	    double s = 2 * Math.asin( Math.sqrt(  
	        Math.pow(Math.sin(a/2),2) +   
	        Math.cos(lat1)*Math.cos(lat2)*Math.pow(Math.sin(b/2),2)));  
	    s = s * Radius;  
	    // Rounds to four decimal places: 1234.56789 becomes 12345678.9, rounds to 12345679, and
	    // ends as 1234.5679.
	    s = (double) Math.round(s * 10000) / 10000;  
	    return s;  
	}
	
	/**
	 * From string to double  
	 */
	public static double distanceFromStrings(String lon1, String lat1, String lon2, String lat2) {
		// Stays 0 when any string is not numeric, the same result as two identical points.
		double result = 0;
		try {
			result = haversineDistance(Double.parseDouble(lon1), Double.parseDouble(lat1), Double.parseDouble(lon2), Double.parseDouble(lat2));
		} catch (NumberFormatException e) {
			// Do nothing.
		}
		
		return result;
	}
	
	/**
	 * Change degree to Radians
	 */
	private static double toRadians(double degree){
		return degree * Math.PI/180.0;
	}

	
}
