package com.renbedor.bean;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ItemType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name=&quot;ItemType&quot;&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base=&quot;{http://www.w3.org/2001/XMLSchema}anyType&quot;&gt;
 *       &lt;sequence&gt;
 *         &lt;element name=&quot;Place&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Cnt&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;OriginalPrice&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;ItemNo&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Price&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Remark&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;FromSale&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;New&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *         &lt;element name=&quot;Sum&quot; type=&quot;{http://www.w3.org/2001/XMLSchema}string&quot;/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemType", propOrder = { "place", "cnt", "originalPrice",
		"itemNo", "price", "remark", "fromSale", "_new", "sum" })
public class ItemType {

	@XmlElement(name = "Place", required = true)
	protected String place;
	@XmlElement(name = "Cnt", required = true)
	protected String cnt;
	@XmlElement(name = "OriginalPrice", required = true)
	protected String originalPrice;
	@XmlElement(name = "ItemNo", required = true)
	protected String itemNo;
	@XmlElement(name = "Price", required = true)
	protected String price;
	@XmlElement(name = "Remark", required = true)
	protected String remark;
	@XmlElement(name = "FromSale", required = true)
	protected String fromSale;
	// The field is named _new because new is a reserved word; propOrder must use "_new".
	@XmlElement(name = "New", required = true)
	protected String _new;
	@XmlElement(name = "Sum", required = true)
	protected String sum;

	/**
	 * Default Constructor
	 */
	public ItemType() {
	}

	// Sets price and originalPrice from the same value, marks New as "True" and leaves fromSale
	// empty.
	public ItemType(String itemPlace, String itemCnt, String itemPrice, String itemPosId, String itemRemark, String itemSum) {
		this._new = "True";
		this.cnt = itemCnt;
		this.fromSale = "";
		this.itemNo = itemPosId;
		this.originalPrice = itemPrice;
		this.place = itemPlace;
		this.price = itemPrice;
		this.remark = itemRemark;
		this.sum = itemSum;
	}

	/**
	 * Gets the value of the place property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPlace() {
		return place;
	}

	/**
	 * Sets the value of the place property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPlace(String value) {
		this.place = value;
	}

	/**
	 * Gets the value of the cnt property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCnt() {
		return cnt;
	}

	/**
	 * Sets the value of the cnt property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCnt(String value) {
		this.cnt = value;
	}

	/**
	 * Gets the value of the originalPrice property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getOriginalPrice() {
		return originalPrice;
	}

	/**
	 * Sets the value of the originalPrice property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setOriginalPrice(String value) {
		this.originalPrice = value;
	}

	/**
	 * Gets the value of the itemNo property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getItemNo() {
		return itemNo;
	}

	/**
	 * Sets the value of the itemNo property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setItemNo(String value) {
		this.itemNo = value;
	}

	/**
	 * Gets the value of the price property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * Sets the value of the price property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPrice(String value) {
		this.price = value;
	}

	/**
	 * Gets the value of the remark property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * Sets the value of the remark property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRemark(String value) {
		this.remark = value;
	}

	/**
	 * Gets the value of the fromSale property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFromSale() {
		return fromSale;
	}

	/**
	 * Sets the value of the fromSale property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFromSale(String value) {
		this.fromSale = value;
	}

	/**
	 * Gets the value of the new property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getNew() {
		return _new;
	}

	/**
	 * Sets the value of the new property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setNew(String value) {
		this._new = value;
	}

	/**
	 * Gets the value of the sum property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSum() {
		return sum;
	}

	/**
	 * Sets the value of the sum property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSum(String value) {
		this.sum = value;
	}

}
