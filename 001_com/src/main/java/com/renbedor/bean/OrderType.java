package com.renbedor.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The FRS vision order
 * <p>
 * 
 * <pre>
 * &lt;complexType name=&quot;OrderType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;Comment&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;SaleCode&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot;/&gt;
 *         &lt;element name=&quot;Status&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot;/&gt;
 *         &lt;element name=&quot;EmployeeID&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot;/&gt;
 *         &lt;element name=&quot;Total&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;DinersNo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot;/&gt;
 *         &lt;element name=&quot;ECRNo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}int&quot;/&gt;
 *         &lt;element name=&quot;Printed&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrderType", propOrder = { "comment", "saleCode", "status",
		"employeeID", "total", "dinersNo", "ecrNo", "printed" })
public class OrderType {

	@XmlElement(name = "Comment", required = true)
	protected String comment;
	// The int fields default to 0 when absent from the input.
	@XmlElement(name = "SaleCode")
	protected int saleCode;
	@XmlElement(name = "Status")
	protected int status;
	@XmlElement(name = "EmployeeID")
	protected int employeeID;
	@XmlElement(name = "Total", required = true)
	protected String total;
	@XmlElement(name = "DinersNo")
	protected int dinersNo;
	// The field name ecrNo must match the "ecrNo" entry in propOrder, but the accessors are
	// getECRNo and setECRNo.
	@XmlElement(name = "ECRNo")
	protected int ecrNo;
	@XmlElement(name = "Printed", required = true)
	protected String printed;

	/**
	 * Gets the value of the comment property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * Sets the value of the comment property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComment(String value) {
		this.comment = value;
	}

	/**
	 * Gets the value of the saleCode property.
	 * 
	 */
	public int getSaleCode() {
		return saleCode;
	}

	/**
	 * Sets the value of the saleCode property.
	 * 
	 */
	public void setSaleCode(int value) {
		this.saleCode = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 */
	public void setStatus(int value) {
		this.status = value;
	}

	/**
	 * Gets the value of the employeeID property.
	 * 
	 */
	public int getEmployeeID() {
		return employeeID;
	}

	/**
	 * Sets the value of the employeeID property.
	 * 
	 */
	public void setEmployeeID(int value) {
		this.employeeID = value;
	}

	/**
	 * Gets the value of the total property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getTotal() {
		return total;
	}

	/**
	 * Sets the value of the total property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setTotal(String value) {
		this.total = value;
	}

	/**
	 * Gets the value of the dinersNo property.
	 * 
	 */
	public int getDinersNo() {
		return dinersNo;
	}

	/**
	 * Sets the value of the dinersNo property.
	 * 
	 */
	public void setDinersNo(int value) {
		this.dinersNo = value;
	}

	/**
	 * Gets the value of the ecrNo property.
	 * 
	 */
	public int getECRNo() {
		return ecrNo;
	}

	/**
	 * Sets the value of the ecrNo property.
	 * 
	 */
	public void setECRNo(int value) {
		this.ecrNo = value;
	}

	/**
	 * Gets the value of the printed property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrinted() {
		return printed;
	}

	/**
	 * Sets the value of the printed property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPrinted(String value) {
		this.printed = value;
	}

}
