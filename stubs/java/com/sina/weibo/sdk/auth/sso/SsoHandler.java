// Stand-in for the Weibo SDK's SsoHandler: single sign-on through the Weibo client. There is no
// Weibo client here, so no authorisation is ever started and a returned activity result carries
// nothing to hand on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

public class SsoHandler {
    private final Activity activity;

    public SsoHandler(Activity activity) {
        this.activity = activity;
    }

    /** Hands the activity result of a Weibo authorisation back; none was started here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
