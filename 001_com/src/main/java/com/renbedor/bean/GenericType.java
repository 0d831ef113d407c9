package com.renbedor.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for GenericType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name=&quot;GenericType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;Command&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;ExtraInfo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Data&quot; type=&quot;{}DataType&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericType", propOrder = { "command", "extraInfo", "data" })
@XmlRootElement(name = "generictype")
public class GenericType {

	// The root element name is "generictype", while the ObjectFactory declares a separate element
	// named "Generic".
	@XmlElement(name = "Command", required = true)
	protected String command;
	@XmlElement(name = "ExtraInfo", required = true)
	protected String extraInfo;
	// Holds the customer, shipping and order payload; null omits it on marshalling despite
	// required.
	@XmlElement(name = "Data", required = true)
	protected DataType data;

	/**
	 * Gets the value of the command property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCommand() {
		return command;
	}

	/**
	 * Sets the value of the command property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCommand(String value) {
		this.command = value;
	}

	/**
	 * Gets the value of the extraInfo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * Sets the value of the extraInfo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExtraInfo(String value) {
		this.extraInfo = value;
	}

	/**
	 * Gets the value of the data property.
	 * 
	 * @return possible object is {@link DataType }
	 * 
	 */
	public DataType getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link DataType }
	 * 
	 */
	public void setData(DataType value) {
		this.data = value;
	}

}
