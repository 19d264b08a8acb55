/*
 * Wraps the WeChat SDK for app login through one static IWXAPI shared by every method. getApi
 * creates and registers that instance on first use, and it must run before sendAuthRequest: with
 * no instance, isWeChatInstalled reports false and the user only sees the not-installed toast.
 * sendAuthRequest checks installation and the supported API level, then asks WeChat for
 * authorization. postWXCode takes a code and broadcasts it as an EventWXCode on the bus, where
 * LoginActivity exchanges it for a user.
 */
package com.lantavo.tong.core.thirdlogin;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.lantavo.baselib.core.BusProvider;
import com.lantavo.tong.R;
import com.lantavo.tong.core.event.EventWXCode;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ThirdWeiXinLoginApi {
    /**
     * Stays null until initApi runs, then is reused by every other method.
     */
    public static IWXAPI api;

    public static void initApi(final Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static void postWXCode(String code) {
        // Null or empty codes are dropped, so subscribers never receive a blank code.
        if (null != code && code.length() > 0) {
            EventWXCode e = new EventWXCode();
            e.setCode(code);
            BusProvider.getBus().post(e);
        }
    }

    public static void sendAuthRequest(Context context) {
        if (!isWeChatInstalled(context)) {
            Toast.makeText(context, context.getString(R.string.login_wx_uninstall), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The served 6.x SDK has no isWXAppSupportAPI; WeChat reports the API level it supports.
        if (api.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
            Toast.makeText(context, context.getString(R.string.login_wx_old_version), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope and sends the fixed state value "none".
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    public static IWXAPI getApi(Context context) {
        if (api == null) {
            initApi(context);
        }
        return api;
    }

    public static boolean isWeChatInstalled(Context context) {
        // Without an instance nothing can be queried, so WeChat counts as absent.
        if (api == null) {
            return false;
        }

        boolean isWXInstalled = api.isWXAppInstalled();
        // When the SDK reports WeChat present, the package manager must also find com.tencent.mm.
        // A NameNotFoundException turns the answer into false, while a null package manager leaves
        // the SDK's answer standing.
        if (isWXInstalled) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    if (pm.getApplicationInfo("com.tencent.mm", PackageManager.GET_META_DATA) != null) {
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        }
        return isWXInstalled;
    }
}
