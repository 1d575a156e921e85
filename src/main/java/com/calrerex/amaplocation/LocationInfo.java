package com.calrerex.amaplocation;

import java.io.Serializable;

/**
 * A picked place: its coordinates, its address and the path of the static map image saved for
 * it. AMAPLocationActivity returns it as the AMAP_RESULT extra.
 */
public class LocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;
	private String address;
	private String thumbnail;

	public LocationInfo(double latitude, double longitude, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddress() {
		return address;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}
