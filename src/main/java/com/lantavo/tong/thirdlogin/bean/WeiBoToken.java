/*
 * Data holder extending AuthToken whose four fields are public, so callers can read or write them
 * directly as well as through the accessors.
 */
package com.lantavo.tong.thirdlogin.bean;

public  class WeiBoToken extends AuthToken{
	public String access_token;
	/**
	 * Primitive long, so it reads 0 rather than null when it was never set.
	 */
	public long expires_time;
	public String refresh_token;
	public String uid;
	public String getAccess_token() {
		return access_token;
	}
	public long getExpires_time() {
		return expires_time;
	}
	public String getRefresh_token() {
		return refresh_token;
	}
	public String getUid() {
		return uid;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setExpires_time(long expires_time) {
		this.expires_time = expires_time;
	}
	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
}
