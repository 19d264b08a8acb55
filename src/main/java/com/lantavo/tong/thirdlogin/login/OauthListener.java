/*
 * Callback contract that reports an OAuth attempt's success, failure or cancellation, each with an
 * untyped payload.
 */
package com.lantavo.tong.thirdlogin.login;

public interface OauthListener {
	void OauthSuccess(Object object); 
	void OauthFail(Object object);
	void OauthCancel(Object object);
}
