package com.elnorel.bean;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry for this package, used by a JAXBContext to create instances of the bound classes.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.elnorel.bean
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link OrdersListFromToOrder }
     * 
     */
    public OrdersListFromToOrder createOrdersList() {
        // Note the method name says OrdersList, matching the XML root element, not the Java class
        // name.
        return new OrdersListFromToOrder();
    }

    /**
     * Create an instance of {@link OrdersListFromToOrder.Order }
     * 
     */
    public OrdersListFromToOrder.Order createOrdersListOrder() {
        // Creates the nested Order type, one element of the list.
        return new OrdersListFromToOrder.Order();
    }

}
