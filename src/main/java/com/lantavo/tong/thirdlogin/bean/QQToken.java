/*
 * Mutable data holder extending AuthToken with the fields of one token response. Each field has a
 * plain getter and setter with no checks, parsing or defaults, so every value stays null until it
 * is set.
 */
package com.lantavo.tong.thirdlogin.bean;

public class QQToken extends AuthToken{
	private String access_token;
	private Integer authority_cost;
	/**
	 * Held as a String, unlike the numeric cost fields, so callers must parse it before doing any
	 * time arithmetic.
	 */
	private String expires_in;
	private Integer login_cost;
	private String msg;
	private String openid;
	private String pay_token;
	private String pf;
	private String pfkey;
	private Integer query_authority_cost;
	/**
	 * Boxed Integer that stays null until setRet runs, so unboxing it or comparing it to an int
	 * without a null check throws a NullPointerException.
	 */
	private Integer ret;
	public String getAccess_token() {
		return access_token;
	}
	public Integer getAuthority_cost() {
		return authority_cost;
	}
	
	public String getExpires_in() {
		return expires_in;
	}
	public Integer getLogin_cost() {
		return login_cost;
	}
	public String getMsg() {
		return msg;
	}
	public String getOpenid() {
		return openid;
	}
	public String getPay_token() {
		return pay_token;
	}
	public String getPf() {
		return pf;
	}
	public String getPfkey() {
		return pfkey;
	}
	public Integer getQuery_authority_cost() {
		return query_authority_cost;
	}
	public Integer getRet() {
		return ret;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setAuthority_cost(Integer authority_cost) {
		this.authority_cost = authority_cost;
	}
	
	public void setExpires_in(String expires_in) {
		this.expires_in = expires_in;
	}
	public void setLogin_cost(Integer login_cost) {
		this.login_cost = login_cost;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
	public void setPay_token(String pay_token) {
		this.pay_token = pay_token;
	}
	public void setPf(String pf) {
		this.pf = pf;
	}
	public void setPfkey(String pfkey) {
		this.pfkey = pfkey;
	}
	public void setQuery_authority_cost(Integer query_authority_cost) {
		this.query_authority_cost = query_authority_cost;
	}
	public void setRet(Integer ret) {
		this.ret = ret;
	}
	
	
}
