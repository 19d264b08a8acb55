/*
 * Tests the user screens reached from the home drawer against the stub server. Each test signs in
 * or builds a user on the server, walks from the launcher through home and the drawer to a screen,
 * and checks its texts, the intents it starts, its toasts and the stored user. nextIntent takes
 * started intents off the application's queue one at a time and open starts them, so the steps
 * must follow the order in which the app starts screens. Server replies and bound clicks arrive on
 * later frames, so the tests wait with Flow.until or Flow.idle.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.model.userget.User;
import com.lantavo.baselib.model.webticketget.Ticket;
import com.lantavo.baselib.model.webticketget.WebTicketGetBean;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.tong.ui.login.LoginActivity;
import com.lantavo.user.ui.AboutUsActivity;
import com.lantavo.user.ui.BindMobileActivity;
import com.lantavo.user.ui.DiscountActivity;
import com.lantavo.user.ui.MemberCenterActivity;
import com.lantavo.user.ui.MobileShowActivity;
import com.lantavo.user.ui.RecordActivity;
import com.lantavo.user.ui.SaleActivity;
import com.lantavo.user.ui.UserCenterActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The user screens reached from the home drawer. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own eleven-digit number
     * starting with 15; for example, nextInt returning 7 gives 15100000007.
     */
    private final String mobile = "15" + (100000000 + new Random().nextInt(900000000));

    @Before
    public void clicksOn() throws Exception {
        // A bound click turns ButterKnife's clicks off until its posted re-enable runs; a test that
        // ended before that would leave them off for this one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is private, so reflection must make it accessible first.
        enabled.setAccessible(true);
        // The field is static, so the target object is null.
        enabled.set(null, true);
    }

    @After
    public void closeAll() {
        // The bus outlives a test: destroying unregisters the screens.
        Flow.closeAll();
    }

    private Activity open(Intent intent) throws Exception {
        // Starts the intent as a screen through Flow and returns it, so that a test can read its
        // views.
        return Flow.start(intent);
    }

    private Intent nextIntent() {
        // Pops the next intent the app started, oldest first, or gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** From the launcher to the home screen, then the drawer item. */
    private Activity fromDrawer(int item) throws Exception {
        // Flow.launch() opens the splash and Flow.next() gives the home screen that follows it.
        Flow.launch();
        Activity home = Flow.next();
        home.findViewById(R.id.topbar_left).performClick();
        // Gives the drawer opened by the user button time to show before its item is tapped.
        Flow.idle(500);
        home.findViewById(item).performClick();
        // The drawer item queues its screen's intent, which is popped and started here.
        return open(nextIntent());
    }

    private static String text(Activity a, int id) {
        // Reads the current text of a TextView by id; it fails with a ClassCastException if the
        // view is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JsonObject post(String path, String... kv) {
        try {
            // Turns checked exceptions into AssertionError, so the lambdas given to Flow.until can
            // call the server without handling them.
            return Flow.call(path, kv);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private String smsCode(String to) {
        JsonObject[] sms = new JsonObject[1];
        // The assignment inside the condition keeps the last reply. The stub is asked again until
        // it reports result 1, meaning a code has been issued for this number.
        Flow.until(() -> (sms[0] = post("/stub/sms", "mobile", to)).get("result").getAsInt() == 1);
        return sms[0].getAsJsonObject("data").get("code").getAsString();
    }

    @Test
    public void userCentreShowsTheUserAndMaskedMobile() throws Exception {
        // Signs the number in and keeps the returned user, so its nickname can be compared with
        // the screen.
        User user = Flow.login(mobile);
        Activity centre = fromDrawer(R.id.menu_usercenter);
        assertTrue(centre instanceof UserCenterActivity);
        // Shows the first three and last four digits: 15123456789 becomes 151****6789.
        String masked = mobile.substring(0, 3) + "****" + mobile.substring(7);
        assertEquals(user.getNickName(), text(centre, R.id.user_nickname));
        assertEquals(masked, text(centre, R.id.user_mobile));
        assertEquals("未绑定", text(centre, R.id.user_wx));
        // Tapping a bound mobile number opens the screen that shows it, not the bind screen.
        centre.findViewById(R.id.user_mobile).performClick();
        Activity show = open(nextIntent());
        assertTrue(show instanceof MobileShowActivity);
        assertEquals(masked, text(show, R.id.mobile_number));
    }

    @Test
    public void bindMobileWithTheIssuedCode() throws Exception {
        // A WeChat user has WeChat bound and no mobile yet.
        JsonObject answer = Flow.call("/cdt/wxAPPAuthCode", "code", "wx" + mobile);
        // Stores the WeChat user the server returned as the app's current user, in place of a
        // sign-in by mobile.
        BaseApplication.getInstance().saveUser(new Gson().fromJson(answer.get("user"), User.class));
        Activity centre = fromDrawer(R.id.menu_usercenter);
        assertEquals("已绑定", text(centre, R.id.user_wx));
        assertEquals("未绑定", text(centre, R.id.user_mobile));
        centre.findViewById(R.id.user_mobile).performClick();
        Activity bind = open(nextIntent());
        assertTrue(bind instanceof BindMobileActivity);
        ((TextView) bind.findViewById(R.id.bind_mobile)).setText(mobile);
        // Requesting a code is expected to turn the button into a countdown, and the code is then
        // read from the stub server.
        bind.findViewById(R.id.bind_get_code).performClick();
        String code = smsCode(mobile);
        // Waits for the countdown text, so the code request has been handled before the commit.
        Flow.until(() -> text(bind, R.id.bind_get_code).endsWith("秒后重新获取"));
        ((TextView) bind.findViewById(R.id.bind_code)).setText(code.equals("1111") ? "2222" : "1111");
        // The typed code always differs from the issued one: 2222 if 1111 was issued, otherwise
        // 1111. This commit must therefore be refused and leave the screen open.
        bind.findViewById(R.id.bind_commit).performClick();
        Flow.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        ((TextView) bind.findViewById(R.id.bind_code)).setText(code);
        bind.findViewById(R.id.bind_commit).performClick();
        // With the right code the bind screen finishes, and the user centre below it shows the new
        // masked number.
        Flow.until(bind::isFinishing);
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(centre, R.id.user_mobile));
        // The stored user now holds the full number, not the masked one.
        assertEquals(mobile, BaseApplication.getInstance().getUser().getMobile());
    }

    @Test
    public void mobileOfAnotherAccountIsRefused() throws Exception {
        // Signing in first gives this number to a mobile account, so the WeChat user below cannot
        // bind it.
        Flow.login(mobile);
        JsonObject answer = Flow.call("/cdt/wxAPPAuthCode", "code", "wx" + mobile);
        BaseApplication.getInstance().saveUser(new Gson().fromJson(answer.get("user"), User.class));
        // Opens the bind screen directly, because this test needs no drawer path.
        Activity bind = open(new Intent(RuntimeEnvironment.getApplication(), BindMobileActivity.class));
        ((TextView) bind.findViewById(R.id.bind_mobile)).setText(mobile);
        bind.findViewById(R.id.bind_get_code).performClick();
        ((TextView) bind.findViewById(R.id.bind_code)).setText(smsCode(mobile));
        bind.findViewById(R.id.bind_commit).performClick();
        Flow.until(() -> "该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the stored WeChat user still has an empty mobile.
        assertEquals("", BaseApplication.getInstance().getUser().getMobile());
    }

    @Test
    public void memberCentreShowsTheMembership() throws Exception {
        Flow.login(mobile);
        // The stub gives this number a gold membership; the sign-in below loads it.
        Flow.call("/stub/vip", "mobile", mobile, "rankTitle", "黄金会员");
        // Signing in again brings the membership with the user.
        Flow.login(mobile);
        Activity member = fromDrawer(R.id.menu_member);
        assertTrue(member instanceof MemberCenterActivity);
        assertEquals("尊享黄金会员专属服务", text(member, R.id.rank_title));
        // Only the year's leading 20 is fixed, so the check does not depend on the actual expiry
        // date.
        assertTrue(text(member, R.id.expiry_date).startsWith("有效期至 20"));
    }

    @Test
    public void settingsOpenPagesAndLogoutReturnsToLogin() throws Exception {
        Flow.login(mobile);
        Activity setting = fromDrawer(R.id.menu_setting);
        // The home screen's start-up user fetch (a timer, then a request) lands before the logout.
        for (int i = 0; i < 30; i++) Flow.idle(50);
        setting.findViewById(R.id.setting_agreement).performClick();
        // The agreement page opens in WebViewActivity with its URL as an extra; the test only
        // checks the intent and does not start it.
        Intent web = nextIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://share.example/share/usageAgreement.html", web.getStringExtra("url"));
        // Bound clicks take one tap per frame.
        Flow.idle(100);
        setting.findViewById(R.id.setting_about_us).performClick();
        Activity about = open(nextIntent());
        assertTrue(about instanceof AboutUsActivity);
        // The version text starts with this prefix followed by a value not fixed here.
        assertTrue(text(about, R.id.about_version).startsWith("版本 "));

        Flow.idle(100);
        setting.findViewById(R.id.setting_logout).performClick();
        Flow.idle(100);
        // The logout tap shows a confirmation dialog tagged icon_tipDialog, and its OK button does
        // the logout.
        DialogFragment confirm = (DialogFragment) setting.getFragmentManager().findFragmentByTag("icon_tipDialog");
        confirm.getView().findViewById(R.id.tip_ok).performClick();
        // After the logout the app starts LoginActivity, finishes settings, drops the stored user
        // and empties the saved access token.
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        assertNull(BaseApplication.getInstance().getUser());
        assertEquals("", ToolUtil.Storage.getString2("laidian_AccessToken"));
        // The home user button asks for login again.
        Flow.launch();
        // The new home screen has no user, so its user button starts the login screen instead of
        // the drawer.
        Flow.next().findViewById(R.id.topbar_left).performClick();
        assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void couponsListTheUsersTickets() throws Exception {
        Flow.login(mobile);
        Activity sale = fromDrawer(R.id.menu_sale);
        assertTrue(sale instanceof SaleActivity);
        ListView list = sale.findViewById(R.id.discount_list);
        // Waits for the adapter and for two rows to be laid out, one for each ticket the stub
        // gives a new user.
        Flow.until(() -> list.getAdapter() != null && list.getChildCount() == 2);
        List<String> shown = Flow.texts(list);
        assertTrue(shown.toString(), shown.contains("充电线8折券") && shown.contains("2元充电券"));
        // The scan button on the coupon screen opens the capture screen.
        sale.findViewById(R.id.discount_scan_btn).performClick();
        assertEquals("com.lantavo.zxing.CaptureActivity", nextIntent().getComponent().getClassName());
    }

    private Activity openDiscount(ArrayList<Ticket> tickets) throws Exception {
        Bundle b = new Bundle();
        // DiscountActivity receives the tickets as a serializable list under ticketList.
        b.putSerializable("ticketList", tickets);
        return open(new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class).putExtras(b));
    }

    @Test
    public void choosingACouponReturnsIt() throws Exception {
        String token = Flow.login(mobile).getAccessToken();
        // Fetches the user's tickets straight from the server and parses the reply with the app's
        // own bean, so the screen gets the same list the app would.
        WebTicketGetBean answer = new Gson().fromJson(Flow.call("/cdt/webTicketGet_v2", "access_token", token), WebTicketGetBean.class);
        ArrayList<Ticket> tickets = new ArrayList<>(answer.getData().getTicketList());
        Activity discount = openDiscount(tickets);
        ListView list = discount.findViewById(R.id.discount_list);
        // Taps the second row, position 1 with id 1, which should return the second ticket.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(discount).getResultCode());
        // The result comes through setResult and finish, read here from the shadow; the ticket is
        // serialized, so ids are compared instead of objects.
        Ticket chosen = (Ticket) shadowOf(discount).getResultIntent().getExtras().getSerializable("ticket");
        assertEquals(tickets.get(1).getId(), chosen.getId());
        assertTrue(discount.isFinishing());

        Activity none = openDiscount(tickets);
        // The no-coupon button also ends with RESULT_OK, but it leaves the ticket extra out.
        none.findViewById(R.id.discount_noused).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertNull(shadowOf(none).getResultIntent().getExtras().getSerializable("ticket"));
    }

    @Test
    public void recordTabsListWhatTheUserDid() throws Exception {
        String token = Flow.login(mobile).getAccessToken();
        // Earlier: a power bank borrowed and put back, a cable bought, a desk charger paid.
        String borrow = post("/cdt/taskAdd", "access_token", token, "terminal", "LD00005", "cdbType", "1").get("taskId").getAsString();
        JsonObject[] got = new JsonObject[1];
        Flow.until(() -> (got[0] = post("/cdt/webTaskGet", "access_token", token, "taskId", borrow).getAsJsonObject("data"))
                .get("status").getAsInt() == 1);
        // The stub return closes the borrow, which the records are expected to show as returned.
        post("/stub/cdbReturn", "terminal", "LD00005", "cdbId", got[0].getAsJsonObject("orderDetail").get("cdbId").getAsString());
        // Creates a payment charge and then marks it succeeded through the stub's payment
        // endpoint.
        String charge = post("/cdt/chargeCreate", "access_token", token, "channel", "wx", "amount", "1000")
                .getAsJsonObject("charge").get("id").getAsString();
        post("/stub/pingpp/succeeded", "charge", charge);
        // The station works on one task at a time.
        Flow.until(() -> (got[0] = post("/cdt/taskAddBuyLine", "access_token", token, "terminal", "LD00005", "lineType", "3"))
                .get("result").getAsInt() == 1);
        // The task id of the cable order; the next line waits until that task reaches status 1.
        String line = got[0].get("taskId").getAsString();
        Flow.until(() -> post("/cdt/webTaskGet", "access_token", token, "taskId", line).getAsJsonObject("data").get("status").getAsInt() == 1);
        // Pays desk charger ZMB00004 with the given serial, which gives the second tab its row.
        post("/ldb/ldbCharge", "access_token", token, "terminal", "ZMB00004", "encryptedData", "SN31676");

        FragmentActivity records = (FragmentActivity) fromDrawer(R.id.menu_record);
        assertTrue(records instanceof RecordActivity);
        List<Fragment> tabs = records.getSupportFragmentManager().getFragments();
        // One fragment for each tab, in the order the checks below rely on: borrows, desk charger
        // payments, cables.
        assertEquals(3, tabs.size());
        List<List<String>> shown = new ArrayList<>();
        for (Fragment tab : tabs) {
            ListView list = tab.getView().findViewById(R.id.listview);
            // Each tab loads its list on its own, so the test waits until that list has its single
            // row.
            Flow.until(() -> list.getChildCount() == 1);
            shown.add(Flow.texts(list));
        }
        // Each tab's texts are the assertion message, so a failure shows what the tab listed.
        assertTrue(shown.get(0).toString(), shown.get(0).contains("已归还") && shown.get(0).contains("云上茶舍"));
        assertTrue(shown.get(1).toString(), shown.get(1).contains("已支付") && shown.get(1).contains("ZMB00004"));
        assertTrue(shown.get(2).toString(), shown.get(2).contains("¥5.0") && shown.get(2).contains("出线成功"));
    }
}
