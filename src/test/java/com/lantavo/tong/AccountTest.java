/*
 * Runs the older app's account screens under Robolectric against the server that Flow.call
 * reaches. Each test first prepares a user through the server's API (account, borrow). It then
 * signs in on the splash screen, taps drawer entries with open, and checks what the screens show
 * and what the server now holds. open and started share the application's queue of started
 * intents: open empties that queue before its tap, and started waits for and removes one entry, so
 * each screen a tap starts must be taken before the next tap. The random code keeps users of
 * different tests apart, and closeAll ends the screens each test started.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.BoundPhoneNumberActivity;
import com.lantavo.tong.ui.activity.CashActivity2;
import com.lantavo.tong.ui.activity.RechargeActivity2;
import com.lantavo.tong.ui.activity.SplashActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;

/** The older drawer's account screens, records and the lend QR code. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Six random digits, 100000 to 999999, give each test instance its own openId ("wx-acct" plus
     * the digits) and nickname. JUnit builds a fresh instance for every test method, so every test
     * starts with a new user.
     */
    private final String code = "acct" + (100000 + new Random().nextInt(900000));

    /** A WeChat user of the stand-in (as an earlier older sign-in leaves it), its mobile bound and its balance topped up. */
    static String account(String code, String mobile, int yuan) throws Exception {
        // The third-party login with loginType 1 yields an access_token for the user keyed by
        // openId. The nickname built here is what the inviter's list is later expected to show for
        // the friend.
        String token = Flow.call("/cdt/userLoginBy3Party", "loginType", "1", "openId", "wx-" + code,
                "nickName", "微信用户" + code).get("access_token").getAsString();
        // With a null mobile the account stays unbound, which is why the bind test's menu_cash tap
        // lands on BoundPhoneNumberActivity first.
        if (mobile != null) {
            Flow.call("/cdt/authCodeGet", "mobile", mobile);
            // The binding call needs the code that authCodeGet just sent, read back through sms,
            // so these two calls must stay in this order.
            Flow.call("/cdt/authCodeBoundPhoneForWeiXin", "access_token", token, "mobile", mobile, "authCode", sms(mobile));
        }
        if (yuan > 0) {
            // The amount is sent in fen, so 200 yuan becomes "20000". Marking that charge as
            // succeeded is what raises the balance that money() later reports. With yuan 0 no
            // charge is made at all.
            JsonObject charge = Flow.call("/cdt/chargeCreate", "access_token", token, "amount", yuan * 100 + "", "channel", "wx");
            Flow.call("/stub/pingpp/succeeded", "charge", charge.getAsJsonObject("charge").get("id").getAsString());
        }
        return token;
    }

    /** The user takes a power bank out of a station that has one. */
    static void borrow(String token) throws Exception {
        // Tries terminals LD00001 to LD00039 (for example n = 7 gives "LD00007") and cdbType 0 to
        // 3, so at most 39 × 4 = 156 tasks. A task answer without a taskId is skipped.
        for (int n = 1; n < 40; n++) {
            for (int type = 0; type < 4; type++) {
                JsonObject task = Flow.call("/cdt/taskAdd", "access_token", token, "terminal", String.format("LD%05d", n), "cdbType", type + "");
                if (!task.has("taskId")) continue;
                // Waits just over a second before reading the task. A status of 1 is taken as the
                // power bank having come out, which ends the search.
                Thread.sleep(1100);
                if (Flow.call("/cdt/webTaskGet", "access_token", token, "taskId", task.get("taskId").getAsString())
                        .getAsJsonObject("data").get("status").getAsInt() == 1) return;
            }
        }
        // Reached only when none of the 156 tries reported status 1.
        throw new AssertionError("no power bank to borrow");
    }

    /**
     * Signs in on the older splash screen (OldHomeTest's way) and returns the older home. The
     * finished splash is destroyed, as the system does, so that it stops listening for WeChat
     * answers; a splash left by an earlier test of this process is forgotten with its process.
     */
    static Activity signIn(String code) throws Exception {
        // Resets LocalBroadcastManager's static instance through reflection. The splash about to
        // be built then registers its receivers with a new manager tied to this test's
        // application, not one kept by an earlier test in the same process.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // setup() takes the splash through create, start and resume, so the WeChat button is live
        // before it is clicked.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(R.id.login_by_weixin).performClick();
        OldHomeTest.weChatAnswers(code);
        // The splash finishing marks the sign-in as done. Flow.next then returns the screen that
        // the splash started.
        Flow.until(splash.get()::isFinishing);
        splash.pause().stop().destroy();
        return Flow.next();
    }

    /**
     * Reads the code last sent to mobile from data.code. If there is no data entry,
     * getAsJsonObject returns null and the chained get fails, which is why the bind test waits on
     * smsSent first.
     */
    static String sms(String mobile) throws Exception {
        return Flow.call("/stub/sms", "mobile", mobile).getAsJsonObject("data").get("code").getAsString();
    }

    /**
     * True once the endpoint answers with a data entry for this mobile. A failing call is rethrown
     * as AssertionError, so the wait ends with a test failure and does not simply keep answering
     * false.
     */
    static boolean smsSent(String mobile) {
        try {
            return Flow.call("/stub/sms", "mobile", mobile).has("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Produces "139" followed by eight digits from 10000000 to 99999999, an eleven-digit number
     * such as 13912345678.
     */
    static String mobile() {
        return "139" + (10000000 + new Random().nextInt(90000000));
    }

    static UserInfo mine() {
        return TongApplication.getMineInfo(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the balance from the server, not from the app, so asserts check what the server really
     * holds. Callers compare it in yuan, for example 200 after a 200-yuan top-up.
     */
    static double money() throws Exception {
        return Flow.call("/cdt/UserGet", "access_token", mine().access_token).getAsJsonObject("user").get("money").getAsDouble();
    }

    /**
     * Waits until an intent is queued, then removes it, so a second call waits for a further
     * screen and never returns the same intent twice.
     */
    static Intent started() {
        Flow.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the view and returns the screen it opens. */
    static Activity open(Activity a, int id) {
        // a tap right after another waits for the main looper (ButterKnife); screens started
        // before the tap are not the one it opens
        Flow.idle(100);
        // The empty body is intended: the loop only removes intents queued before the tap, so
        // started() below sees only the screen this tap opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        a.findViewById(id).performClick();
        return Flow.start(started());
    }

    /**
     * Joins every text under v with single spaces, so asserts can match phrases that span
     * neighbouring views.
     */
    static String texts(View v) {
        Flow.idle(100);
        return String.join(" ", Flow.texts(v));
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /**
     * Waits for the fragment with this tag, then returns its dialog window's decor view, so
     * findViewById and texts reach the dialog's own views. a must be a FragmentActivity or the
     * casts fail.
     */
    static View dialog(Activity a, String tag) {
        Flow.until(() -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag) != null);
        Flow.idle(100);
        return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Destroys the screens that the test started (Flow.closeAll). */
    @After
    public void closeAll() {
        // Runs after every test, so screens left open by a failed test don't carry over to the
        // next one.
        Flow.closeAll();
    }

    @Test
    public void rechargeFromOlderDrawerGoesToBillingUnpaidAndMoneyHistoryListsTopUp() throws Exception {
        // The account already has 200 yuan from a paid charge, and it has no mobile, which the
        // recharge screen does not need.
        account(code, null, 200);
        Activity recharge = open(signIn(code), R.id.menu_recharge);
        assertTrue(recharge instanceof RechargeActivity2);
        GridView grid = recharge.findViewById(R.id.cdt_recharge_gridview);
        // Waits for four price choices. Item 1 below is expected to make a charge of 2000 fen,
        // that is 20 yuan.
        Flow.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.recharge_button_layout).getVisibility());
        Flow.until(() -> ((TextView) recharge.findViewById(R.id.recharge_custom_price_per_hour)).getText().toString().equals("1"));
        grid.performItemClick(null, 1, 1);
        recharge.findViewById(R.id.recharge_weixin).performClick();
        Intent pay = started();
        JsonObject charge = new Gson().fromJson(pay.getStringExtra(PaymentActivity.EXTRA_CHARGE), JsonObject.class);
        assertEquals(2000, charge.get("amount").getAsInt());
        assertEquals("wx", charge.get("channel").getAsString());
        // Runs PaymentActivity on a copy of the app's own intent. Its result code and intent are
        // then handed back to recharge the way onActivityResult would receive them, and that
        // result is expected to show charge_fail.
        Activity billing = Flow.start(new Intent(pay).setClass(recharge, PaymentActivity.class));
        shadowOf(recharge).receiveResult(pay, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
        assertEquals(recharge.getString(R.string.charge_fail), ShadowToast.getTextOfLatestToast());
        // The unpaid 20-yuan charge leaves the balance at the 200 yuan set up by account().
        assertEquals(200, money(), 0.001);

        Activity cost = open(recharge, R.id.g_btn_cost);
        // The billing history reached from recharge lists the top-up made in account(), as 充值 with
        // 200.0.
        Flow.until(() -> texts(cost).contains("充值") && texts(cost).contains("200.0"));
    }

    @Test
    public void bindPhoneFromDrawerThenWithdrawLeaving100MovesAmountIntoCashHistory() throws Exception {
        // Gives 300 yuan and no mobile, so the first cash tap has to go through phone binding.
        account(code, null, 300);
        Activity home = signIn(code);
        Activity bind = open(home, R.id.menu_cash);
        assertTrue(bind instanceof BoundPhoneNumberActivity);
        String mobile = mobile();
        type(bind, R.id.mobile_et, mobile);
        bind.findViewById(R.id.get_verification_code_btn).performClick();
        Flow.until(() -> smsSent(mobile));
        type(bind, R.id.verificationcode_et, sms(mobile));
        bind.findViewById(R.id.bound_phone_number_btn).performClick();
        // Binding successfully starts the cash screen, and the app's stored user then carries the
        // new mobile.
        Activity cash = Flow.start(started());
        assertTrue(cash instanceof CashActivity2);
        assertEquals(mobile, mine().mobile);
        assertEquals("¥ 300.0", ((TextView) cash.findViewById(R.id.my_prize_num)).getText().toString());

        // 150 out of 300 leaves 150, not under 100, so no warning dialog appears and the screen
        // simply finishes. The server then holds 300 − 150 = 150.
        type(cash, R.id.cash_money, "150");
        cash.findViewById(R.id.cash_btn).performClick();
        Flow.until(cash::isFinishing);
        assertEquals(150, money(), 0.001);
        // Now that the phone is bound, menu_cash opens the cash screen directly. Its record button
        // lists the 150元 withdrawal as still in progress.
        Activity history = open(open(home, R.id.menu_cash), R.id.cash_cost_record);
        Flow.until(() -> texts(history).contains("150元") && texts(history).contains(history.getString(R.string.proceed_cash_in_progress)));
    }

    @Test
    public void withdrawLeavingUnder100WarnsFirstAndMoreThanBalanceIsRefused() throws Exception {
        // This account is bound from the start, so menu_cash opens the cash screen at once, with
        // 150 yuan.
        account(code, mobile(), 150);
        Activity cash = open(signIn(code), R.id.menu_cash);
        // 200 is more than the 150 held, so only a balance_not_enough toast appears.
        type(cash, R.id.cash_money, "200");
        cash.findViewById(R.id.cash_btn).performClick();
        assertEquals(cash.getString(R.string.balance_not_enough), ShadowToast.getTextOfLatestToast());
        // A lone "." is not an amount and gets the cash_money_toast prompt instead.
        type(cash, R.id.cash_money, ".");
        cash.findViewById(R.id.cash_btn).performClick();
        assertEquals(cash.getString(R.string.cash_money_toast), ShadowToast.getTextOfLatestToast());

        // 100 would leave 150 − 100 = 50, under 100, so a warning dialog asks first. The balance
        // stays at 150 until OK is tapped, and only then drops to 50.
        type(cash, R.id.cash_money, "100");
        cash.findViewById(R.id.cash_btn).performClick();
        View warning = dialog(cash, "cash_cancel_ok");
        assertTrue(texts(warning).contains(cash.getString(R.string.money_not_full100)));
        assertEquals(150, money(), 0.001);
        warning.findViewById(R.id.cash_cancel_dialog_ok).performClick();
        Flow.until(cash::isFinishing);
        assertEquals(50, money(), 0.001);
    }

    @Test
    public void inviteCodeFromShareIsRedeemedOnceAndListedForTheInviter() throws Exception {
        // The inviter signs in first, so the invite code is read from the inviter's own share
        // screen.
        Activity share = open(signIn(code), R.id.menu_share);
        TextView codeView = share.findViewById(R.id.invit_code);
        Flow.until(() -> codeView.getVisibility() == View.VISIBLE);
        String invite = codeView.getText().toString();
        // QQ takes the shares: a QQ share is done; a Qzone share ends in the server's answer with its reward
        share.findViewById(R.id.share_btn).performClick();
        share.findViewById(R.id.sharetoqq_btn).performClick();
        Flow.until(() -> share.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        share.findViewById(R.id.sharetoqqzone_btn).performClick();
        Flow.until(() -> "分享成功，获得1次免费借用".equals(ShadowToast.getTextOfLatestToast()));

        // Appending "f" gives the friend a separate openId and the nickname 微信用户 plus that code,
        // which the inviter's list must show.
        String friend = code + "f";
        Activity coupon = open(signIn(friend), R.id.menu_discount);
        type(coupon, R.id.invite_code, invite);
        coupon.findViewById(R.id.coupon_bt).performClick();
        // A first redemption succeeds and shows ten free uses. Pressing again with the same code
        // is refused with 您已使用过邀请码.
        Flow.until(() -> coupon.getString(R.string.use_success).equals(ShadowToast.getTextOfLatestToast()));
        Flow.until(() -> texts(coupon).contains("免费次数：10次"));
        coupon.findViewById(R.id.coupon_bt).performClick();
        Flow.until(() -> "您已使用过邀请码".equals(ShadowToast.getTextOfLatestToast()));
        // The tips row opens the list of free-use reasons, which names the invite bonus.
        Activity freeTimes = open(coupon, R.id.couponTipsLayout);
        Flow.until(() -> texts(freeTimes).contains(freeTimes.getString(R.string.coupon_reason_take_bonues)));

        // The inviter signs in again. The share screen's more button opens the invite list,
        // expected to show a 2-yuan reward and the friend's nickname.
        Activity list = open(open(signIn(code), R.id.menu_share), R.id.common_actionbar_more_btn);
        Flow.until(() -> texts(list).contains("累计获得奖励 2 元") && texts(list).contains("微信用户" + friend));
    }

    /** The first view of exactly that type in the screen, depth first. */
    static <T extends View> T find(View v, Class<T> type) {
        // Compares exact classes, so a subclass of type does not match. Children are searched in
        // order and depth first, and null comes back when nothing matches.
        if (v.getClass() == type) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void helpAnswersFeedbackAndAboutPagesOpenFromDrawer() throws Exception {
        Activity home = signIn(code);
        Activity help = open(home, R.id.menu_help);
        ListView questions = help.findViewById(R.id.help_list);
        // Waits for rows to be laid out before checking their texts.
        Flow.until(() -> questions.getChildCount() > 0);
        assertTrue(texts(help).contains("如何归还充电宝？"));
        // The row at child index 1 is expected to open the answer page for the return question
        // checked below.
        questions.getChildAt(1).performClick();
        Activity answer = Flow.start(started());
        assertTrue(texts(answer).contains("如何归还充电宝？ 将充电宝插回任意网点设备的空槽位"));

        Activity feedback = open(help, R.id.action_bar_right_layout);
        View screen = feedback.findViewById(android.R.id.content);
        EditText field = find(screen, EditText.class);
        // The feedback screen is searched by type for its first EditText, Button and TextView.
        Button send = find(screen, Button.class);
        // Sending with an empty field only raises the 请输入反馈内容 prompt.
        send.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        for (String message : new String[]{"充电宝弹不出来", "换了一台，已经好了"}) {
            field.setText(message);
            send.performClick();
            // The field being cleared marks each message as accepted before the next one is typed,
            // which keeps the two messages in order.
            Flow.until(() -> field.getText().length() == 0);
        }
        TextView conversation = find(screen, TextView.class);
        // The conversation lists each sent message on its own line, prefixed with 我：.
        Flow.until(() -> "我：充电宝弹不出来\n我：换了一台，已经好了".equals(conversation.getText().toString()));

        Activity about = open(home, R.id.menu_about);
        ListView rows = about.findViewById(R.id.setting_list_view);
        // Waits for the four setting rows. Row 0 opens the page holding
        // about_info_app_function_content.
        Flow.until(() -> rows.getChildCount() == 4);
        rows.getChildAt(0).performClick();
        Activity page = Flow.start(started());
        assertTrue(texts(page).contains(page.getString(R.string.about_info_app_function_content)));
    }

    @Test
    public void recordsListBorrowingWithTariffButNoBuyButtonAndBoughtOnes() throws Exception {
        // The account gets 150 yuan before borrowing, so there is a current borrowing record to
        // list.
        borrow(account(code, null, 150));
        Activity records = open(signIn(code), R.id.menu_record);
        Flow.until(() -> records.findViewById(R.id.buy_tong) != null);
        // Takes the first record of history type 1 as the borrowing just made, so its cdb must
        // appear on the records screen.
        JsonObject borrowed = Flow.call("/cdt/checkHistoryGet", "access_token", mine().access_token, "type", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(texts(records).contains(borrowed.get("cdb").getAsString()));
        // Still held: no place it was returned to.
        assertEquals(records.getString(R.string.tong_cost_pay_borrow_return_point_show),
                ((TextView) records.findViewById(R.id.return_borrow_address_tv)).getText().toString());

        // The return icon of the record opens the tariff dialog, which is expected to show an
        // overtime rate of 2.0 and 1.0 yuan per hour.
        records.findViewById(R.id.return_borrow_iv).performClick();
        View tariff = dialog(records, "mCostPayDialog");
        Flow.until(() -> texts(tariff).contains("超时收费 2.0元/小时 1.0元/小时"));
        tariff.findViewById(R.id.tong_cost_pay_bg_meng).performClick();

        // A borrowing row offers no buy button; a power bank bought on the server shows in the buy tab.
        assertEquals(View.GONE, records.findViewById(R.id.buy_tong).getVisibility());
        // Buys the held power bank on the server by history id. The buy tab then lists it as
        // buy_list_info_item1 followed by its cdb.
        Flow.call("/cdt/buyChongdianbao", "access_token", mine().access_token, "historyId", borrowed.get("id").getAsString());
        records.findViewById(R.id.tong_record_tab_buy).performClick();
        Flow.until(() -> texts(records).contains(records.getString(R.string.buy_list_info_item1) + " " + borrowed.get("cdb").getAsString()));
    }

    @Test
    public void lendButtonOfHeldPowerBankShowsQrOfLendText() throws Exception {
        // No balance is needed here: borrow only has to leave a power bank held by this user.
        borrow(account(code, null, 0));
        Activity home = signIn(code);
        // Waits until the lend button exists and is actually shown, since the home fills it in
        // only after loading the held power bank.
        Flow.until(() -> home.findViewById(R.id.my_tong_top_lent) != null && home.findViewById(R.id.my_tong_top_lent).isShown());
        home.findViewById(R.id.my_tong_top_lent).performClick();
        View lend = dialog(home, "mLentDialog");
        Bitmap qr = ((BitmapDrawable) ((ImageView) lend.findViewById(R.id.code_view)).getDrawable()).getBitmap();
        // The code is drawn black on transparent, over the screen's white.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Transparent pixels become white, so the binarizer sees dark modules on a light ground.
        // Opaque pixels are kept as they are.
        for (int i = 0; i < pixels.length; i++) if (Color.alpha(pixels[i]) == 0) pixels[i] = Color.WHITE;
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The lend text is built from the first type-1 history id and the user name, as
        // "borrowToUser_<id>_<userName>".
        String id = Flow.call("/cdt/checkHistoryGet", "access_token", mine().access_token, "type", "1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals("borrowToUser_" + id + "_" + mine().userName, text);
    }
}
