/*
 * Holder for a single BodyAsJson body, read and written through one getter and setter.
 */
package com.prilavia.order.beans.v3;

public class ActionEvent	{
	 private BodyAsJson body;

	 public BodyAsJson getBody ()
	 {
	     return body;
	 }

	 public void setBody (BodyAsJson bodyAsJson)
	 {
	     this.body = bodyAsJson;
	 }

}
