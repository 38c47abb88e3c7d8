/*
 * Holds a status string plus a set of temporary storage credentials: key id, key secret, security
 * token and expiration. All are plain strings with getters and setters.
 */
package com.melvalia.funparty.bean;

/**
 * Cloud-storage credentials handed out by the server.
 */
public class AliToken {
	private String status;
	/**
	 * The field names are capitalised, so each setter assigns through this to tell the field apart
	 * from its same-named parameter.
	 */
	private String AccessKeyId;
	private String AccessKeySecret;
	private String SecurityToken;
	/**
	 * Kept as received; nothing here parses the expiration or checks it against the clock.
	 */
	private String Expiration;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAccessKeyId() {
		return AccessKeyId;
	}

	public void setAccessKeyId(String AccessKeyId) {
		this.AccessKeyId = AccessKeyId;
	}

	public String getAccessKeySecret() {
		return AccessKeySecret;
	}

	public void setAccessKeySecret(String AccessKeySecret) {
		this.AccessKeySecret = AccessKeySecret;
	}

	public String getSecurityToken() {
		return SecurityToken;
	}

	public void setSecurityToken(String SecurityToken) {
		this.SecurityToken = SecurityToken;
	}

	public String getExpiration() {
		return Expiration;
	}

	public void setExpiration(String Expiration) {
		this.Expiration = Expiration;
	}
}
