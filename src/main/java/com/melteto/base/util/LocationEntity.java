/*
 * Holds one shared longitude, latitude and address in static fields, so any code in the process
 * reads and writes the same location through static getters and setters.
 */
package com.melteto.base.util;

/**
 * 地理位置信息实体类
 */
public class LocationEntity {
	/**
	 * Coordinates read as 0 and the address as null until the setters run.
	 */
	private static double longitude = 0; // 经度
	private static double latitude = 0; // 纬度
	private static String address;       //地址
	
	public static double getLongitude() {
		return longitude;
	}
	public static void setLongitude(double longitude) {
		LocationEntity.longitude = longitude;
	}
	public static double getLatitude() {
		return latitude;
	}
	public static void setLatitude(double latitude) {
		LocationEntity.latitude = latitude;
	}
    public static String getAddress() {
        return address;
    }
    public static void setAddress(String address) {
        LocationEntity.address = address;
    }
	
	
}
