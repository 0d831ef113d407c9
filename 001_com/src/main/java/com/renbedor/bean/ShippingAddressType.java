/*
 * Holds one shipping address as a plain data object that JAXB maps to and from XML. Each field
 * binds to the element its annotation names, for example shippingAddressCityID to
 * ShippingAddress_CityID, and propOrder fixes the order in which those elements are written. The
 * getters and setters only read and store the fields, with no checks, copies or conversions, so
 * any value that is set is marshalled exactly as given.
 */
package com.renbedor.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB read and write the fields directly rather than going through the
 * accessors, so the annotations on the fields are the ones that count. Every name in propOrder
 * must match a mapped field exactly; if a field is added without being listed here, or a name is
 * misspelled, JAXB rejects the class when the context is built.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ShippingAddressType", propOrder = {
    "shippingAddressCityID",
    "shippingAddressCityName",
    "shippingAddressStreetID",
    "shippingAddressStreetName",
    "shippingAddressHouseNumber",
    "shippingAddressApartment",
    "shippingAddressFloor",
    "shippingAddressEntrance",
    "shippingAddressZipCode",
    "shippingAddressDoorName",
    "shippingAddressCompany",
    "shippingAddressAddressNotes",
    "shippingAddressLatitude",
    "shippingAddressLongitude"
})
public class ShippingAddressType {

    // required = true marks the element as mandatory in a schema generated from this class; when
    // the field is null, JAXB leaves the element out on marshalling.
    @XmlElement(name = "ShippingAddress_CityID", required = true)
    protected String shippingAddressCityID;
    @XmlElement(name = "ShippingAddress_CityName", required = true)
    protected String shippingAddressCityName;
    @XmlElement(name = "ShippingAddress_StreetID", required = true)
    protected String shippingAddressStreetID;
    @XmlElement(name = "ShippingAddress_StreetName", required = true)
    protected String shippingAddressStreetName;
    // House number and apartment are primitive ints, so they can never be null. The element is
    // always written, and a missing element on input leaves the field at 0, which can't be told
    // apart from an explicit 0.
    @XmlElement(name = "ShippingAddress_HouseNumber")
    protected int shippingAddressHouseNumber;
    @XmlElement(name = "ShippingAddress_Apartment")
    protected int shippingAddressApartment;
    @XmlElement(name = "ShippingAddress_Floor", required = true)
    protected String shippingAddressFloor;
    @XmlElement(name = "ShippingAddress_Entrance", required = true)
    protected String shippingAddressEntrance;
    @XmlElement(name = "ShippingAddress_ZipCode", required = true)
    protected String shippingAddressZipCode;
    @XmlElement(name = "ShippingAddress_DoorName", required = true)
    protected String shippingAddressDoorName;
    @XmlElement(name = "ShippingAddress_Company", required = true)
    protected String shippingAddressCompany;
    @XmlElement(name = "ShippingAddress_AddressNotes", required = true)
    protected String shippingAddressAddressNotes;
    // Latitude and longitude are kept as text, so no numeric parsing or range check happens here;
    // whatever string arrives is passed on unchanged.
    @XmlElement(name = "ShippingAddress_Latitude", required = true)
    protected String shippingAddressLatitude;
    @XmlElement(name = "ShippingAddress_Longitude", required = true)
    protected String shippingAddressLongitude;

    // Like every accessor below, this returns the stored reference unchanged; a value set to null
    // reads back as null.
    public String getShippingAddressCityID() {
        return shippingAddressCityID;
    }

    public void setShippingAddressCityID(String value) {
        this.shippingAddressCityID = value;
    }

    public String getShippingAddressCityName() {
        return shippingAddressCityName;
    }

    public void setShippingAddressCityName(String value) {
        this.shippingAddressCityName = value;
    }

    public String getShippingAddressStreetID() {
        return shippingAddressStreetID;
    }

    public void setShippingAddressStreetID(String value) {
        this.shippingAddressStreetID = value;
    }

    public String getShippingAddressStreetName() {
        return shippingAddressStreetName;
    }

    public void setShippingAddressStreetName(String value) {
        this.shippingAddressStreetName = value;
    }

    public int getShippingAddressHouseNumber() {
        return shippingAddressHouseNumber;
    }

    public void setShippingAddressHouseNumber(int value) {
        this.shippingAddressHouseNumber = value;
    }

    public int getShippingAddressApartment() {
        return shippingAddressApartment;
    }

    public void setShippingAddressApartment(int value) {
        this.shippingAddressApartment = value;
    }

    public String getShippingAddressFloor() {
        return shippingAddressFloor;
    }

    public void setShippingAddressFloor(String value) {
        this.shippingAddressFloor = value;
    }

    public String getShippingAddressEntrance() {
        return shippingAddressEntrance;
    }

    public void setShippingAddressEntrance(String value) {
        this.shippingAddressEntrance = value;
    }

    public String getShippingAddressZipCode() {
        return shippingAddressZipCode;
    }

    public void setShippingAddressZipCode(String value) {
        this.shippingAddressZipCode = value;
    }

    public String getShippingAddressDoorName() {
        return shippingAddressDoorName;
    }

    public void setShippingAddressDoorName(String value) {
        this.shippingAddressDoorName = value;
    }

    public String getShippingAddressCompany() {
        return shippingAddressCompany;
    }

    public void setShippingAddressCompany(String value) {
        this.shippingAddressCompany = value;
    }

    public String getShippingAddressAddressNotes() {
        return shippingAddressAddressNotes;
    }

    public void setShippingAddressAddressNotes(String value) {
        this.shippingAddressAddressNotes = value;
    }

    public String getShippingAddressLatitude() {
        return shippingAddressLatitude;
    }

    public void setShippingAddressLatitude(String value) {
        this.shippingAddressLatitude = value;
    }

    public String getShippingAddressLongitude() {
        return shippingAddressLongitude;
    }

    public void setShippingAddressLongitude(String value) {
        this.shippingAddressLongitude = value;
    }

}
