/*
 * Receives the result WeChat delivers after an authorization request, and passes a successful
 * login code on before closing. onCreate and onNewIntent both send the intent through
 * handleWXIntent, which lets the WeChat API call back onReq or onResp. An intent the API does not
 * handle closes the page at once, and onReq and onResp both finish it too.
 */
package com.lantavo.tong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lantavo.baselib.util.LogUtil;
import com.lantavo.tong.core.thirdlogin.ThirdWeiXinLoginApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/*
 * 微信回调页面：微信授权后带着结果启动本页面，授权码交给登录页
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWXIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent.
        setIntent(intent);
        handleWXIntent(intent);
    }

    // 不是微信发来的结果时直接关闭
    private void handleWXIntent(Intent intent) {
        if (!ThirdWeiXinLoginApi.getApi(getApplicationContext()).handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.logInfo("微信回调：" + resp.getType() + " " + resp.errCode);
        // Only successful SendAuth responses carry a usable code; cancels, denials and other
        // response types just close the page.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) resp).code;
            // 新版登录页（LoginActivity）订阅 EventWXCode
            ThirdWeiXinLoginApi.postWXCode(code);
            // 旧版登录页（SplashActivity）接收本地广播 ACTION_WX_LOGIN_SUCEESS
            Intent broadcast = new Intent("ACTION_WX_LOGIN_SUCEESS");
            broadcast.putExtra("code", code);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        }
        finish();
    }
}
