/*
 * Callback contract for the login outcome: success delivers both token and user, and failure
 * carries no detail.
 */
package com.lantavo.tong.thirdlogin.login;

import com.lantavo.tong.thirdlogin.bean.AuthToken;
import com.lantavo.tong.thirdlogin.bean.AuthUser;

public interface OauthLoginListener {
	void OauthLoginSuccess(AuthToken authToken,AuthUser authUser);
	void OauthLoginFail();
}
