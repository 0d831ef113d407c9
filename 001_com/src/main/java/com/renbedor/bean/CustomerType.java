package com.renbedor.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CustomerType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name=&quot;CustomerType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;IDType&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot;/&gt;
 *         &lt;element name=&quot;FirstName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;LastName&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Email&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;AreaCode&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;PhoneNo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;CellularNo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;StreetCode&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Building&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot;/&gt;
 *         &lt;element name=&quot;Entrance&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Floor&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Apartment&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerType", propOrder = { "idType", "firstName",
		"lastName", "email", "areaCode", "phoneNo", "cellularNo", "streetCode",
		"building", "entrance", "floor", "apartment", "addressNote",
		"addressComment" })
public class CustomerType {

	// JAXB binds fields directly; the int fields marshal as 0 when unset.
	@XmlElement(name = "IDType")
	protected int idType;
	@XmlElement(name = "FirstName", required = true)
	protected String firstName;
	@XmlElement(name = "LastName", required = true)
	protected String lastName;
	@XmlElement(name = "Email", required = true)
	protected String email;
	@XmlElement(name = "AreaCode", required = true)
	protected String areaCode;
	@XmlElement(name = "PhoneNo", required = true)
	protected String phoneNo;
	@XmlElement(name = "CellularNo", required = true)
	protected String cellularNo;
	@XmlElement(name = "StreetCode", required = true)
	protected String streetCode;
	@XmlElement(name = "Building")
	protected int building;
	@XmlElement(name = "Entrance", required = true)
	protected String entrance;
	@XmlElement(name = "Floor", required = true)
	protected String floor;
	@XmlElement(name = "Apartment", required = true)
	protected String apartment;
	// These two elements are not required and are absent from the schema fragment above, but they
	// are listed last in propOrder.
	@XmlElement(name = "AddressNote")
	private String addressNote;
	// Must stay the last entry in propOrder, which the XmlType annotation requires to match these
	// field names.
	@XmlElement(name = "AddressComment")
	private String addressComment;

	/**
	 * Gets the value of the idType property.
	 * 
	 */
	public int getIDType() {
		return idType;
	}

	/**
	 * Sets the value of the idType property.
	 * 
	 */
	public void setIDType(int value) {
		this.idType = value;
	}

	/**
	 * Gets the value of the firstName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * Sets the value of the firstName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFirstName(String value) {
		this.firstName = value;
	}

	/**
	 * Gets the value of the lastName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * Sets the value of the lastName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLastName(String value) {
		this.lastName = value;
	}

	/**
	 * Gets the value of the email property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Sets the value of the email property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEmail(String value) {
		this.email = value;
	}

	/**
	 * Gets the value of the areaCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAreaCode() {
		return areaCode;
	}

	/**
	 * Sets the value of the areaCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAreaCode(String value) {
		this.areaCode = value;
	}

	/**
	 * Gets the value of the phoneNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * Sets the value of the phoneNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPhoneNo(String value) {
		this.phoneNo = value;
	}

	/**
	 * Gets the value of the cellularNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCellularNo() {
		return cellularNo;
	}

	/**
	 * Sets the value of the cellularNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCellularNo(String value) {
		this.cellularNo = value;
	}

	/**
	 * Gets the value of the streetCode property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStreetCode() {
		return streetCode;
	}

	/**
	 * Sets the value of the streetCode property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStreetCode(String value) {
		this.streetCode = value;
	}

	/**
	 * Gets the value of the building property.
	 * 
	 */
	public int getBuilding() {
		return building;
	}

	/**
	 * Sets the value of the building property.
	 * 
	 */
	public void setBuilding(int value) {
		this.building = value;
	}

	/**
	 * Gets the value of the entrance property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getEntrance() {
		return entrance;
	}

	/**
	 * Sets the value of the entrance property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEntrance(String value) {
		this.entrance = value;
	}

	/**
	 * Gets the value of the floor property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFloor() {
		return floor;
	}

	/**
	 * Sets the value of the floor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFloor(String value) {
		this.floor = value;
	}

	/**
	 * Gets the value of the apartment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getApartment() {
		return apartment;
	}

	/**
	 * Sets the value of the apartment property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setApartment(String value) {
		this.apartment = value;
	}

	// Plain accessor with no validation; null omits the element on marshalling.
	public String getAddressNote() {
		return addressNote;
	}

	public void setAddressNote(String addressNote) {
		this.addressNote = addressNote;
	}

	public String getAddressComment() {
		return addressComment;
	}

	public void setAddressComment(String addressComment) {
		this.addressComment = addressComment;
	}

}
