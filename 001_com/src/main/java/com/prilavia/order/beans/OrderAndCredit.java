/*
 * Pairs an order with a map of credit cards keyed by string, as a Jackson-bindable holder that
 * ignores unknown JSON fields. Both fields are package-visible and held by reference, and the
 * constructor and setters store exactly what they receive, null included.
 */
package com.prilavia.order.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prilavia.v1_1.Order;
import com.wix.pay.creditcard.CreditCard;

import java.util.Map;

@JsonIgnoreProperties( ignoreUnknown = true )
public class OrderAndCredit  {

	Order				order;
    Map<String,CreditCard> cards;
	
    public OrderAndCredit() {
    }

    
    public OrderAndCredit( Order order, Map<String,CreditCard> cards ) {
    	this.order = order;
    	this.cards = cards;
    }

    public void setOrder(Order order) {
		this.order = order;
	}

    public Order getOrder() {
    	return order;
    }
    
    public Map<String, CreditCard> getCards() {
		return cards;
	}
	
	public void setCards(Map<String, CreditCard> cards) {
		this.cards = cards;
	}	
}
