package com.elnorel.bean;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}Order" maxOccurs="unbounded"/>
 *         &lt;element ref="{}Error"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "order",
    "error"
})
@XmlRootElement(name = "OrdersList")
public class OrdersListFromToOrder {

    // required only affects schema generation; unmarshalling does not reject a document that lacks
    // this element, and the list may then be empty.
    @XmlElement(name = "Order", required = true)
    protected List<OrdersListFromToOrder.Order> order;
    // A single Error text per document, written after all Order elements as propOrder defines.
    @XmlElement(name = "Error", required = true)
    protected String error;

    /**
     * Gets the value of the order property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the order property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOrder().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link OrdersListFromToOrder.Order }
     * 
     * 
     */
    public List<OrdersListFromToOrder.Order> getOrder() {
        // Created lazily, so getOrder never returns null even when the document had no Order
        // elements.
        if (order == null) {
            order = new ArrayList<OrdersListFromToOrder.Order>();
        }
        return this.order;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setError(String value) {
        this.error = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element ref="{}OrderNumber"/>
     *         &lt;element ref="{}OrderHeader"/>
     *         &lt;element ref="{}OrderContent"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "orderNumber",
        "orderHeader",
        "orderContent"
    })
    public static class Order {

        // All three parts of an Order are plain strings; the header and content keep their own '~'
        // and '||' formats and are parsed later by ToOrderOrder.
        @XmlElement(name = "OrderNumber", required = true)
        protected String orderNumber;
        // Parsed later with ToOrderHeaderShema.setHeader_record, which adds a leading '~'.
        @XmlElement(name = "OrderHeader", required = true)
        protected String orderHeader;
        // Item lines are read from here up to the "CS||" marker.
        @XmlElement(name = "OrderContent", required = true)
        protected String orderContent;

        /**
         * Gets the value of the orderNumber property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOrderNumber() {
            return orderNumber;
        }

        /**
         * Sets the value of the orderNumber property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOrderNumber(String value) {
            this.orderNumber = value;
        }

        /**
         * Gets the value of the orderHeader property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOrderHeader() {
            return orderHeader;
        }

        /**
         * Sets the value of the orderHeader property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOrderHeader(String value) {
            this.orderHeader = value;
        }

        /**
         * Gets the value of the orderContent property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOrderContent() {
            return orderContent;
        }

        /**
         * Sets the value of the orderContent property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOrderContent(String value) {
            this.orderContent = value;
        }

    }

}
