/*
 * Bean for an event envelope. It holds the identifiers id, entityFqdn, slug and entityId, an event
 * time and an anonymize flag, plus two payloads: a CreatedEvent and an ActionEvent, the latter
 * wrapping a BodyAsJson. Every field is private with a plain getter and setter and no checks, so
 * unset references read as null.
 */
package com.prilavia.order.beans.v3;

import java.util.Date;

public class Data	{

		private String id;
	    private String entityFqdn;
	    private String slug;
	    private CreatedEvent createdEvent;
	    private ActionEvent actionEvent;
	    private String entityId;
	    private Date eventTime;
	    /**
	     * Primitive, so a missing value reads as false rather than null, and its getter uses the
	     * is prefix.
	     */
	    private boolean triggeredByAnonymizeRequest;

	    
	    public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getEntityFqdn() {
			return entityFqdn;
		}
		public void setEntityFqdn(String entityFqdn) {
			this.entityFqdn = entityFqdn;
		}
		public String getSlug() {
			return slug;
		}
		public void setSlug(String slug) {
			this.slug = slug;
		}
		public CreatedEvent getCreatedEvent() {
			return createdEvent;
		}
		public void setCreatedEvent(CreatedEvent createdEvent) {
			this.createdEvent = createdEvent;
		}
		public String getEntityId() {
			return entityId;
		}
		public void setEntityId(String entityId) {
			this.entityId = entityId;
		}
		public Date getEventTime() {
			return eventTime;
		}
		public void setEventTime(Date eventTime) {
			this.eventTime = eventTime;
		}
		public boolean isTriggeredByAnonymizeRequest() {
			return triggeredByAnonymizeRequest;
		}
		public void setTriggeredByAnonymizeRequest(boolean triggeredByAnonymizeRequest) {
			this.triggeredByAnonymizeRequest = triggeredByAnonymizeRequest;
		}
		public ActionEvent getActionEvent() {
			return actionEvent;
		}
		public void setActionEvent(ActionEvent actionEvent) {
			this.actionEvent = actionEvent;
		}
		 
}
