package com.lorlenix.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The OAuth token answer of the Lorlenix order centre; only the access token is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LorlenixTokenResp {

	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

}
