/*
 * Pairs a log timestamp with the OrderStatus recorded at that time. Both are stored by reference,
 * and java.util.Date is mutable, so later changes to the passed Date show here.
 */
package com.lanvobex.bean;

import java.util.Date;

public class OrderLog {

	private Date log_date;
	private OrderStatus order_status;

	public OrderLog() {

	}

	public OrderLog(Date log_date, OrderStatus order_status) {
		super();
		this.log_date = log_date;
		this.order_status = order_status;
	}

	public Date getLog_date() {
		return log_date;
	}

	public void setLog_date(Date log_date) {
		this.log_date = log_date;
	}

	public OrderStatus getOrder_status() {
		return order_status;
	}

	public void setOrder_status(OrderStatus order_status) {
		this.order_status = order_status;
	}

}
