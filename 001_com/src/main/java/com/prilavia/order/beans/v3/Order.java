/*
 * Order entity that adds nothing to Entity beyond an explicit no-arg constructor.
 */
package com.prilavia.order.beans.v3;

public class Order extends Entity {

	public Order(){	
		
		}
	
}
