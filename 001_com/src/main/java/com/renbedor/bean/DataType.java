package com.renbedor.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DataType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name=&quot;DataType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref=&quot;{}Customer&quot;/&gt;
 *         &lt;element ref=&quot;{}ShippingAddress&quot;/&gt;
 *         &lt;element ref=&quot;{}Orders&quot;/&gt;
 *         &lt;element ref=&quot;{}Items&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataType", propOrder = { "customer", "shippingAddress",
		"orders", "items" })
public class DataType {

	// Each child element is required by the schema, but nothing checks it here; a null field is
	// omitted on marshalling.
	@XmlElement(name = "Customer", required = true)
	protected CustomerType customer;
	// Type defined outside the shown files; bound by field access under this class's
	// XmlAccessorType setting.
	@XmlElement(name = "ShippingAddress", required = true)
	protected ShippingAddressType shippingAddress;
	@XmlElement(name = "Orders", required = true)
	protected OrdersType orders;
	@XmlElement(name = "Items", required = true)
	protected ItemsType items;

	/**
	 * Gets the value of the customer property.
	 * 
	 * @return possible object is {@link CustomerType }
	 * 
	 */
	public CustomerType getCustomer() {
		return customer;
	}

	/**
	 * Sets the value of the customer property.
	 * 
	 * @param value
	 *            allowed object is {@link CustomerType }
	 * 
	 */
	public void setCustomer(CustomerType value) {
		this.customer = value;
	}

	/**
	 * Gets the value of the shippingAddress property.
	 * 
	 * @return possible object is {@link ShippingAddressType }
	 * 
	 */
	public ShippingAddressType getShippingAddress() {
		return shippingAddress;
	}

	/**
	 * Sets the value of the shippingAddress property.
	 * 
	 * @param value
	 *            allowed object is {@link ShippingAddressType }
	 * 
	 */
	public void setShippingAddress(ShippingAddressType value) {
		this.shippingAddress = value;
	}

	/**
	 * Gets the value of the orders property.
	 * 
	 * @return possible object is {@link OrdersType }
	 * 
	 */
	public OrdersType getOrders() {
		return orders;
	}

	/**
	 * Sets the value of the orders property.
	 * 
	 * @param value
	 *            allowed object is {@link OrdersType }
	 * 
	 */
	public void setOrders(OrdersType value) {
		this.orders = value;
	}

	/**
	 * Gets the value of the items property.
	 * 
	 * @return possible object is {@link ItemsType }
	 * 
	 */
	public ItemsType getItems() {
		return items;
	}

	/**
	 * Sets the value of the items property.
	 * 
	 * @param value
	 *            allowed object is {@link ItemsType }
	 * 
	 */
	public void setItems(ItemsType value) {
		this.items = value;
	}

}
