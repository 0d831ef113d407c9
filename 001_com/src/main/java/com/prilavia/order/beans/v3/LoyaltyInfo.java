/*
 * Bean for loyalty use on an order: the reward id, the applied amount as a String, the redeemed
 * points as a nullable Integer, and a transaction id. All fields have plain getters and setters
 * and start null.
 */
package com.prilavia.order.beans.v3;

public class LoyaltyInfo	{
	
	private String rewardId;
	private String appliedAmount;
	private Integer redeemedPoints;
	private String transactionId;
	
	
	public String getRewardId() {
		return rewardId;
	}
	public void setRewardId(String rewardId) {
		this.rewardId = rewardId;
	}
	public String getAppliedAmount() {
		return appliedAmount;
	}
	public void setAppliedAmount(String appliedAmount) {
		this.appliedAmount = appliedAmount;
	}
	public Integer getRedeemedPoints() {
		return redeemedPoints;
	}
	public void setRedeemedPoints(Integer redeemedPoints) {
		this.redeemedPoints = redeemedPoints;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
}
