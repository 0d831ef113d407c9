package com.renbedor.bean;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.renbedor.bean package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * An empty namespace means the element is unqualified.
	 */
	private final static QName _Generic_QNAME = new QName("", "Generic");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.renbedor.bean
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link GenericType }
	 * 
	 */
	public GenericType createGenericType() {
		return new GenericType();
	}

	/**
	 * Create an instance of {@link OrderType }
	 * 
	 */
	public OrderType createOrderType() {
		return new OrderType();
	}

	/**
	 * Create an instance of {@link ItemsType }
	 * 
	 */
	public ItemsType createItemsType() {
		return new ItemsType();
	}

	/**
	 * Create an instance of {@link ItemType }
	 * 
	 */
	public ItemType createItemType() {
		return new ItemType();
	}

	/**
	 * Create an instance of {@link DataType }
	 * 
	 */
	public DataType createDataType() {
		return new DataType();
	}

	/**
	 * Create an instance of {@link OrdersType }
	 * 
	 */
	public OrdersType createOrdersType() {
		return new OrdersType();
	}

	/**
	 * Create an instance of {@link ShippingAddressType }
	 * 
	 */
	public ShippingAddressType createShippingAddressType() {
		return new ShippingAddressType();
	}

	/**
	 * Create an instance of {@link CustomerType }
	 * 
	 */
	public CustomerType createCustomerType() {
		return new CustomerType();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link GenericType }
	 * {@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "", name = "Generic")
	public JAXBElement<GenericType> createGeneric(GenericType value) {
		// A null scope makes the element global.
		return new JAXBElement<GenericType>(_Generic_QNAME, GenericType.class, null, value);
	}

}
