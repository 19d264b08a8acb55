package com.lantavo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.baselib.model.webtaskget.OrderDetail;
import com.lantavo.baselib.ui.WebViewActivity;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.pay.ui.DealDetailActivity;
import com.lantavo.pay.ui.RechargeCDBActivity;
import com.lantavo.pay.ui.RechargeLineActivity;
import com.lantavo.pay.ui.ResultActivity;
import com.lantavo.pay.ui.WalletActivity;
import com.lantavo.pay.ui.WithdrawActivity;
import com.lantavo.tong.Flow;
import com.lantavo.tong.R;
import com.lantavo.tong.borrow.activities.BorrowMainActivity;
import com.lantavo.zxing.camera.CameraManager;
import com.pingplusplus.android.PaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Response;

/** Wallet, recharge through the pay panel, withdraw, transactions, buying a cable, result. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private final String mobile = "15" + (100000000 + new Random().nextInt(900000000));
    private String token;

    @Before
    public void signIn() throws Exception {
        settle();
        token = Flow.login(mobile).getAccessToken();
    }

    /** Lets the answers an earlier test left in flight (its user fetch) land before signing in. */
    static void settle() throws InterruptedException {
        Thread.sleep(1000);
        Flow.idle(100);
    }

    @After
    public void clear() throws Exception {
        CameraManager.setScene(null);
        Flow.closeAll();
        System.clearProperty("pingpp.result");
        if (plainClient != null) client().set(OKHttpUtil.getInstance(), plainClient);
    }

    private OkHttpClient plainClient;

    static Field client() throws Exception {
        Field f = OKHttpUtil.class.getDeclaredField("client");
        f.setAccessible(true);
        return f;
    }

    /** From now on notes the path of each request that the app sends, once it is answered. */
    List<String> watchRequests() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        if (plainClient == null) plainClient = (OkHttpClient) client().get(OKHttpUtil.getInstance());
        client().set(OKHttpUtil.getInstance(), plainClient.newBuilder().addInterceptor(chain -> {
            Response answer = chain.proceed(chain.request());
            paths.add(chain.request().url().encodedPath());
            return answer;
        }).build());
        return paths;
    }

    /** Waits, without running the main looper, until the app's task polls have had n answers. */
    static void awaitPolls(List<String> answered, int n) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && Collections.frequency(answered, "/cdt/webTaskGet") < n; ) {
            Thread.sleep(20);
        }
    }

    /** Tops the balance up through a charge that the payment platform then reports paid. */
    static void topUp(String token, int yuan) throws Exception {
        JsonObject c = Flow.call("/cdt/chargeCreate", "access_token", token, "channel", "wx", "amount", "" + yuan * 100);
        Flow.call("/stub/pingpp/succeeded", "charge", c.getAsJsonObject("charge").get("id").getAsString());
    }

    static double balance(String token) throws Exception {
        return Flow.call("/cdt/UserGet", "access_token", token).getAsJsonObject("user").get("money").getAsDouble();
    }

    /** The next screen the app started (permission requests and the like pass by), within 30 s: a scan decodes slowly on a busy machine. */
    /** The task polling threads alive now. */
    static long pollingThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ParserHandler")).count();
    }

    static Intent started() {
        for (int i = 0; ; i++) {
            try {
                Flow.until(() -> {
                    Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
                    if (next != null && next.getComponent() == null) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    return next != null && next.getComponent() != null;
                });
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } catch (AssertionError e) {
                if (i == 2) throw e;
            }
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String dialog(Activity a, String tag) {
        Flow.until(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        return String.join(" ", Flow.texts(((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView()));
    }

    /**
     * Answers the payment screen's charge to the payer: unpaid, the billing stand-in answers; paid, the
     * test reports the charge paid to the server and hands the payer the paid answer itself.
     */
    static void answerPayment(Activity payer, boolean paid) throws Exception {
        Intent pay = started();
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        if (paid) {
            JsonObject charge = new Gson().fromJson(pay.getStringExtra(PaymentActivity.EXTRA_CHARGE), JsonObject.class);
            Flow.call("/stub/pingpp/succeeded", "charge", charge.get("id").getAsString());
            shadowOf(payer).receiveResult(pay, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
            return;
        }
        Activity billing = Flow.start(pay);
        shadowOf(payer).receiveResult(pay, shadowOf(billing).getResultCode(), shadowOf(billing).getResultIntent());
    }

    static Activity home() {
        Flow.launch();
        return Flow.next();
    }

    /** Home → scan (the camera sees the code) → the screen the scanned code leads to. */
    static Activity scan(String code) {
        CameraManager.setScene(code);
        home().findViewById(R.id.scan_btn).performClick();
        Flow.start(started());
        return Flow.start(started());
    }

    /** Launcher → home → user button → drawer → wallet. */
    static Activity wallet() {
        Activity home = home();
        home.findViewById(R.id.topbar_left).performClick();
        Flow.idle(300);
        home.findViewById(R.id.menu_wallet).performClick();
        Activity wallet = Flow.start(started());
        assertTrue(wallet instanceof WalletActivity);
        return wallet;
    }

    /** Wallet → recharge 50 through the pay panel (WeChat) → the billing stand-in answers. */
    private Activity recharge50(Activity wallet, boolean paid) throws Exception {
        wallet.findViewById(R.id.wallet_charge_do).performClick();
        Intent intent = started();
        Activity recharge = Flow.start(intent);
        assertTrue(recharge instanceof RechargeCDBActivity);
        recharge.findViewById(R.id.pay_sel_2).performClick();
        recharge.findViewById(R.id.pay_commit).performClick();
        answerPayment(recharge, paid);
        if (recharge.isFinishing()) {
            shadowOf(wallet).receiveResult(intent, shadowOf(recharge).getResultCode(), null);
        }
        return recharge;
    }

    @Test
    public void walletShowsBalanceAndPaidRechargeAddsToIt() throws Exception {
        topUp(token, 20);
        Activity wallet = wallet();
        Flow.until(() -> text(wallet, R.id.wallet_money).equals("20.0"));
        assertEquals("我的钱包", text(wallet, R.id.topbar_title));

        recharge50(wallet, true);
        Flow.until(() -> text(wallet, R.id.wallet_money).equals("70.0"));
    }

    @Test
    public void unpaidRechargeShowsCancelledTipAndKeepsBalance() throws Exception {
        // Asked for paid by a property (./start.sh passes -D options on), billing still answers unpaid.
        System.setProperty("pingpp.result", "success");
        Activity wallet = wallet();
        Activity recharge = recharge50(wallet, false);
        assertTrue(dialog(recharge, "tipDialog").contains("充值已取消"));
        assertFalse(recharge.isFinishing());
        assertEquals(0.0, balance(token), 0.001);
        assertEquals("0.0", text(wallet, R.id.wallet_money));
    }

    @Test
    public void withdrawMovesTheBalance() throws Exception {
        topUp(token, 30);
        Activity wallet = wallet();
        Flow.until(() -> text(wallet, R.id.wallet_money).equals("30.0"));
        wallet.findViewById(R.id.wallet_cash_do).performClick();
        Activity withdraw = Flow.start(started());
        assertEquals("30.0", text(withdraw, R.id.withdraw_money));
        withdraw.findViewById(R.id.withdraw_commit).performClick();
        Flow.until(withdraw::isFinishing);
        Flow.until(() -> text(wallet, R.id.wallet_money).equals("0.0"));
        assertEquals(0.0, balance(token), 0.001);
    }

    @Test
    public void withdrawWithNothingShowsTheTip() throws Exception {
        Activity withdraw = Flow.start(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class));
        withdraw.findViewById(R.id.withdraw_commit).performClick();
        assertTrue(dialog(withdraw, "tipDialog").contains("暂无可提现的余额"));
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void transactionsPageAndOpenADetail() throws Exception {
        for (int i = 1; i <= 16; i++) topUp(token, i);
        Activity wallet = wallet();
        wallet.findViewById(R.id.topbar_right).performClick();
        Activity deals = Flow.start(started());
        ListView list = deals.findViewById(R.id.deallist_listview);
        Flow.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        assertEquals("共16条记录", text(deals, R.id.deal_tip));
        list.setSelection(14);
        Flow.until(() -> list.getAdapter().getCount() == 16);

        list.setSelection(0);
        Flow.idle(100);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = started();
        assertEquals(DealDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = Flow.start(intent);
        Flow.until(() -> text(detail, R.id.deal_money).equals("￥16.0"));
        assertEquals("余额充值", text(detail, R.id.deal_type));
        assertEquals("充值成功", text(detail, R.id.deal_m_tip1));
    }

    @Test
    public void cableBoughtWithTheBalanceEndsOnTheResult() throws Exception {
        topUp(token, 10);
        // Signed in again, the app starts with the balance (the pay panel preselects it).
        token = Flow.login(mobile).getAccessToken();
        Activity borrow = scan("LD00001");
        assertTrue(borrow instanceof BorrowMainActivity);
        borrow.findViewById(R.id.buy_line_view).performClick();
        borrow.findViewById(R.id.line_type_android).performClick();
        Activity line = Flow.start(started());
        assertTrue(line instanceof RechargeLineActivity);
        // The best cable ticket (20% off) is applied: 5.0 becomes 4.0, paid from the balance.
        Flow.until(() -> text(line, R.id.pay_line_money).equals("￥4.0"));
        List<String> polled = watchRequests();
        long before = pollingThreads();
        line.findViewById(R.id.pay_commit).performClick();
        // Two polls' answers that come in together, as on a slow network, end on one result.
        Flow.until(() -> line.getFragmentManager().findFragmentByTag("borrowDialog") != null);
        awaitPolls(polled, 1);
        // The station's work, after which each poll answers with the result.
        Thread.sleep(1000);
        for (int n = 2; n <= 3; n++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
            awaitPolls(polled, n);
        }
        Thread.sleep(200);

        Intent result = started();
        assertFalse(ShadowToast.showedToast(line.getString(com.lantavo.baselib.R.string.data_parsing_error)));
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("line", result.getStringExtra("tag"));
        assertEquals("4.0", ((OrderDetail) result.getSerializableExtra("OrderDetail")).getPayMoney());
        assertEquals(6.0, balance(token), 0.001);
        // Finished, the screen is destroyed and its polling thread ends with it.
        Flow.closeAll();
        Flow.until(() -> pollingThreads() == before);

        // The result shows the order and the ad of its own space; a click opens the ad's page,
        // close hides it, each reported.
        List<String> sent = watchRequests();
        Activity shown = Flow.start(result);
        assertEquals("购买成功", text(shown, R.id.result_title));
        assertEquals("￥4.0", text(shown, R.id.result_money_v));
        View ad = shown.findViewById(R.id.ad_layout);
        Flow.until(() -> ad.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown.findViewById(R.id.banner).getVisibility());
        shown.findViewById(R.id.banner_ad).performClick();
        Intent page = started();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://wx.chargeshare.example/share/line.html", page.getStringExtra("url"));
        Flow.idle(100);
        // The close control shows its icon.
        assertTrue(((ImageView) shown.findViewById(R.id.ad_close)).getDrawable() != null);
        shown.findViewById(R.id.ad_close).performClick();
        Flow.until(() -> ad.getVisibility() == View.INVISIBLE);
        String feedback = "/ad-api/onlineAd/adFeedback/";
        Flow.until(() -> sent.contains(feedback + "close"));
        assertTrue(sent.toString(), sent.containsAll(List.of(feedback + "showSuccess", feedback + "click")));
    }

    /** Coupons list → scan button → the station → a cable at the price shown, paid from the balance. */
    private void buyCable(Activity sale, String price) {
        CameraManager.setScene("LD00002");
        sale.findViewById(R.id.discount_scan_btn).performClick();
        Flow.start(started());
        Activity borrow = Flow.start(started());
        borrow.findViewById(R.id.buy_line_view).performClick();
        borrow.findViewById(R.id.line_type_android).performClick();
        Activity line = Flow.start(started());
        Flow.until(() -> text(line, R.id.pay_line_money).equals(price));
        line.findViewById(R.id.pay_commit).performClick();
        assertEquals(ResultActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aCouponUsedForACableLeavesTheCouponsList() throws Exception {
        topUp(token, 10);
        token = Flow.login(mobile).getAccessToken();
        Activity home = home();
        home.findViewById(R.id.topbar_left).performClick();
        Flow.idle(300);
        home.findViewById(R.id.menu_sale).performClick();
        Activity sale = Flow.start(started());
        ListView list = sale.findViewById(R.id.discount_list);
        Flow.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The cable coupon (20% off) is applied and leaves the list without a pull.
        buyCable(sale, "￥4.0");
        Flow.until(() -> list.getAdapter().getCount() == 1);
        // No cable coupon is left: the next cable is bought without one, and the list stays.
        Object shown = list.getAdapter();
        buyCable(sale, "￥5.0");
        Flow.idle(1000);
        assertSame(shown, list.getAdapter());
    }
}
