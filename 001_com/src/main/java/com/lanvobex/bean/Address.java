/*
 * Holds one delivery address as free-text parts plus an optional GPS coordinate pair, with a
 * no-argument constructor and a getter and setter for each field so it can be filled either way.
 */
package com.lanvobex.bean;

public class Address {

	private String city;
	private String neighborhood;
	private String street;
	private String house_number;
	private String entrance;
	private String floor_num;
	private String appartment;
	private String address_remark;
	/**
	 * These are boxed Double rather than double, so latitude and longitude can be null when no
	 * coordinate is known; callers that unbox them must check for null first.
	 */
	private Double gps_geo_lat;
	private Double gps_geo_lng;

	/**
	 * Leaves every field null; fill it through the setters.
	 */
	public Address() {
	}

	/**
	 * Eight of the ten parameters are Strings in a fixed order (city, neighborhood, street, house
	 * number, entrance, floor, apartment, remark), so passing two of them swapped still compiles
	 * and silently stores them in the wrong fields.
	 */
	public Address(String city, String neighborhood, String street, String house_number, 
			String entrance, String floor_num, String appartment, String address_remark, 
			Double gps_geo_lat, Double gps_geo_lng) {
		this.city = city;
		this.neighborhood = neighborhood;
		this.street = street;
		this.house_number = house_number;
		this.entrance = entrance;
		this.floor_num = floor_num;
		this.appartment = appartment;
		this.address_remark = address_remark;
		this.gps_geo_lat = gps_geo_lat;
		this.gps_geo_lng = gps_geo_lng;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getNeighborhood() {
		return neighborhood;
	}

	public void setNeighborhood(String neighborhood) {
		this.neighborhood = neighborhood;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getHouse_number() {
		return house_number;
	}

	public void setHouse_number(String house_number) {
		this.house_number = house_number;
	}

	public String getFloor_num() {
		return floor_num;
	}

	public void setFloor_num(String floor_num) {
		this.floor_num = floor_num;
	}

	public String getAppartment() {
		return appartment;
	}

	public void setAppartment(String appartment) {
		this.appartment = appartment;
	}

	public String getAddress_remark() {
		return address_remark;
	}

	public void setAddress_remark(String address_remark) {
		this.address_remark = address_remark;
	}

	public Double getGps_geo_lat() {
		return gps_geo_lat;
	}

	public void setGps_geo_lat(Double gps_geo_lat) {
		this.gps_geo_lat = gps_geo_lat;
	}

	public Double getGps_geo_lng() {
		return gps_geo_lng;
	}

	public void setGps_geo_lng(Double gps_geo_lng) {
		this.gps_geo_lng = gps_geo_lng;
	}

	public String getEntrance() {
		return entrance;
	}

	public void setEntrance(String entrance) {
		this.entrance = entrance;
	}

}
