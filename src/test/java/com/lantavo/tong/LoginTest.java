/*
 * Exercises sign-in against a live test server reached over HTTP. Each test opens screens through
 * Flow, types into fields, clicks, then waits with Flow.until while the main looper and real
 * background calls advance. SMS codes are read back from the server's /stub/sms endpoint, and a
 * random number per test keeps accounts apart. After each test, Flow.closeAll destroys the started
 * screens so none stays registered on the static bus.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.core.BusProvider;
import com.lantavo.baselib.core.event.EventUserGet;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.tong.ui.login.LoginActivity;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

/** Sign in by SMS code and by WeChat, restore the user from the stored token. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * "13" plus nine digits: nextInt(900000000) lies in 0..899999999, so the suffix runs
     * 100000000..999999999. For example, 123456789 gives 13223456789. JUnit builds a new instance
     * for each test method, so each test gets a new number.
     */
    private final String mobile = "13" + (100000000 + new Random().nextInt(900000000));

    @After
    public void closeAll() {
        // The bus outlives a test: destroying unregisters the login screens.
        Flow.closeAll();
    }

    /**
     * Goes through Flow.start, which records the screen so Flow.closeAll destroys it after the
     * test.
     */
    private Activity open(Intent intent) throws Exception {
        return Flow.start(intent);
    }

    private Activity openLogin() throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Sets the text directly, without key events; the screen reads the field only when a button is
     * clicked.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** ButterKnife re-enables clicks through a posted runnable: let it run. */
    private static void click(android.view.View v) {
        v.performClick();
        Flow.idle(10);
    }

    /**
     * The code request runs in the background and may not have reached the server when the click
     * returns, so /stub/sms is polled. The one-element array carries the last answer out of the
     * lambda, which can only capture effectively final locals.
     */
    private String smsCode() {
        final JsonObject[] sms = new JsonObject[1];
        Flow.until(() -> {
            try {
                sms[0] = Flow.call("/stub/sms", "mobile", mobile);
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so a failed call ends the test
                // as an assertion error.
                throw new AssertionError(e);
            }
            // Any result other than 1 means no code exists yet for this number; until idles 50 ms
            // and asks again, for up to ten seconds.
            return sms[0].get("result").getAsInt() == 1;
        });
        return sms[0].getAsJsonObject("data").get("code").getAsString();
    }

    @Test
    public void smsCodeSignsInFromHome() throws Exception {
        Flow.launch();
        // The launcher screen starts another screen; next opens it, and that screen is used as the
        // home here.
        Activity home = Flow.next();
        click(home.findViewById(R.id.topbar_left));
        // The click only queued the login screen, so it is taken from the queue and built here.
        Activity login = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(login, R.id.login_phone_num, mobile);
        Button codeBtn = login.findViewById(R.id.login_check_code_do);
        click(codeBtn);
        type(login, R.id.login_check_code, smsCode());
        // The pattern accepts a countdown of 50 to 59 seconds, the single digit after 5. It
        // confirms the countdown started soon after the request, while the button is still
        // disabled.
        Flow.until(() -> codeBtn.getText().toString().matches("5\\d秒后重新获取"));
        assertFalse(codeBtn.isEnabled());
        click(login.findViewById(R.id.login_ok));
        // Success finishes the login screen. The stored token must then equal the token of the
        // user the app holds.
        Flow.until(login::isFinishing);
        BaseApplication app = BaseApplication.getInstance();
        assertEquals(app.getUser().getAccessToken(), ToolUtil.Storage.getString2("laidian_AccessToken"));
        // The drawer opens with the signed-in user.
        click(home.findViewById(R.id.topbar_left));
        // Half a second of looper time lets the drawer's queued work fill the title before it is
        // read.
        Flow.idle(500);
        assertEquals(app.getUser().getNickName(), ((TextView) home.findViewById(R.id.menu_title)).getText().toString());
    }

    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        Activity login = openLogin();
        type(login, R.id.login_phone_num, mobile);
        Button codeBtn = login.findViewById(R.id.login_check_code_do);
        click(codeBtn);
        String code = smsCode();
        // Picks a code sure to differ from the one sent: 2222 if the server sent 1111, otherwise
        // 1111.
        type(login, R.id.login_check_code, code.equals("1111") ? "2222" : "1111");
        click(login.findViewById(R.id.login_ok));
        Flow.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Unlike a successful request, a rejected code leaves the button enabled, and no user is
        // saved.
        assertTrue(codeBtn.isEnabled());
        assertNull(BaseApplication.getInstance().getUser());
    }

    @Test
    public void emptyNumberIsRefusedByTheScreen() throws Exception {
        Activity login = openLogin();
        Button codeBtn = login.findViewById(R.id.login_check_code_do);
        // With the number empty, both buttons answer with the same toast, and the code button
        // stays enabled because no countdown starts.
        click(codeBtn);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(codeBtn.isEnabled());
        click(login.findViewById(R.id.login_ok));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // The agreement link opens the in-app web page.
        click(login.findViewById(R.id.login_agreement));
        // The agreement screen is only queued, not built; only its target class is checked.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void weChatAnswerSignsInThroughWxAppAuthCode() throws Exception {
        Activity login = openLogin();
        // No WeChat on this device: the screen's own check answers.
        click(login.findViewById(R.id.login_wx));
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        // WeChat answers the auth request by starting <package>.wxapi.WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx" + mobile;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // These extras are the ones the WeChat SDK reads from a reply; OldHomeTest.weChatAnswers
        // builds the same set.
        Intent intent = new Intent().setClassName(login.getPackageName(), login.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        Activity entry = open(intent);
        // The entry screen finishes during setup. The login screen finishes later, once sign-in
        // with the reply's code completes in the background.
        assertTrue(entry.isFinishing());
        Flow.until(login::isFinishing);
        assertTrue(BaseApplication.getInstance().getUser().getNickName().startsWith("微信用户"));
    }

    @Test
    public void restartRestoresUserFromStoredToken() throws Exception {
        // A previous run signed in and left only its token in storage.
        Flow.call("/cdt/authCodeGet", "mobile", mobile);
        // Signs in through the server directly, with no screen, to get a valid token.
        String token = Flow.call("/cdt/authCodeLogin", "mobile", mobile, "authCode", smsCode())
                .getAsJsonObject("user").get("accessToken").getAsString();
        ToolUtil.Storage.putString("laidian_AccessToken", token);
        final EventUserGet[] got = new EventUserGet[1];
        // An Otto subscriber registered before launch, so it catches the EventUserGet posted while
        // the app starts.
        Object subscriber = new Object() {
            @Subscribe
            public void on(EventUserGet e) {
                got[0] = e;
            }
        };
        BusProvider.getBus().register(subscriber);
        try {
            Flow.launch();
            Flow.next();
            Flow.until(() -> got[0] != null);
        } finally {
            // Unregistered in finally so it never stays on the static bus, even when the wait
            // times out.
            BusProvider.getBus().unregister(subscriber);
        }
        assertEquals(token, BaseApplication.getInstance().getUser().getAccessToken());
        assertEquals(token, got[0].getUser().getAccessToken());
    }
}
