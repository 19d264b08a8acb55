/*
 * Drives the older splash and home screens: WeChat sign-in through a built reply intent, the
 * bulletin and drawer, push and low-battery notifications, and borrowing or buying through the
 * scanner. Scans are simulated by CameraManager.setScene with the code the scanner should read.
 * The scanner is built outside Flow and held in the scanner field. When it finishes, backHome
 * destroys it and hands its intent to the running home as a new intent. Stations and accounts come
 * from the test server, and each borrowed power bank is returned at the end so later tests still
 * find a station holding one.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantavo.tong.model.TongInfo;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.activity.NearShopPeopleActivity;
import com.lantavo.tong.ui.activity.SplashActivity;
import com.lantavo.tong.zxing.activity.CaptureActivity;
import com.lantavo.zxing.camera.CameraManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Random;

/** The older sign-in through the WeChat reply, the older home's bulletin, drawer and scanning. */
@RunWith(RobolectricTestRunner.class)
public class OldHomeTest {
    /**
     * Six random digits after "old", for example "old123456", so each test's WeChat user differs.
     */
    private final String code = "old" + (100000 + new Random().nextInt(900000));

    /** WeChat answers the auth request by starting <package>.wxapi.WXEntryActivity with the code. */
    static void weChatAnswers(String code) {
        // The auth answer is serialised into a Bundle, as the WeChat SDK reads it from the reply's
        // extras.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Started through Flow, so the entry screen is closed with the others after the test.
        Flow.start(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity").putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm")));
    }

    /** Signs in on the older splash screen and returns the older home it opens. */
    static Activity signIn(String code) {
        // The splash finishes once the reply's sign-in completes; Flow.next then builds the screen
        // it asked for.
        Activity splash = Flow.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        splash.findViewById(R.id.login_by_weixin).performClick();
        weChatAnswers(code);
        Flow.until(splash::isFinishing);
        return Flow.next();
    }

    /** The screen refreshes while time passes: the drawer slides on each drawn frame. */
    static void render(Activity a, long ms) {
        // A 480x800 bitmap canvas gives the decor view something to draw on.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Steps in 20 ms: render(a, 1000) idles and draws 50 times, so each animation step gets a
        // frame.
        for (long t = 0; t < ms; t += 20) {
            Flow.idle(20);
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void weChatReplySignsInToOlderHomeWithBulletinAndDrawer() {
        Activity home = signIn(code);
        assertTrue(home instanceof MainActivity);
        UserInfo mine = TongApplication.getMineInfo(home);
        // The expected nickname is the prefix followed by the same code the reply carried.
        assertEquals("微信用户" + code, mine.nickName);
        assertTrue(mine.access_token.length() > 0);

        // The bulletin that systemArgsGet carries pops up.
        Flow.until(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("mBulletinsDialog") != null);
        DialogFragment bulletin = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("mBulletinsDialog");
        // Lets the dialog lay out its window before its views are read.
        Flow.idle(100);
        View dialog = bulletin.getDialog().getWindow().getDecorView();
        assertEquals("新用户福利", ((TextView) dialog.findViewById(R.id.bulletin_view_title)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cost_promp_menu).getVisibility());

        // The drawer opens with the signed-in user's data.
        home.findViewById(R.id.menu_btn).performClick();
        // A second of frames lets the drawer finish sliding before isDrawerOpen is asked.
        render(home, 1000);
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(home.findViewById(R.id.navigation_drawer)));
        assertEquals("微信用户" + code, ((TextView) home.findViewById(R.id.nickname)).getText().toString());
        assertEquals("0.0", ((TextView) home.findViewById(R.id.cash)).getText().toString());
    }

    /** A user signed in by the stand-in's WeChat path, as an earlier run of the older sign-in leaves it. */
    private void signedIn() throws Exception {
        // The server returns access_token beside the user, not inside it, so it is copied into the
        // UserInfo by hand.
        JsonObject answer = Flow.call("/cdt/userLoginBy3Party", "loginType", "1", "openId", "wx-" + code, "nickName", "微信用户" + code);
        UserInfo user = new Gson().fromJson(answer.get("user"), UserInfo.class);
        user.access_token = answer.get("access_token").getAsString();
        // Stores the user info, and under "self_access_token" in "base_prefs" stores only the
        // token. commit writes synchronously, so both are in place before any screen starts.
        TongApplication.initMineInfo(RuntimeEnvironment.getApplication(), user);
        RuntimeEnvironment.getApplication().getSharedPreferences("base_prefs", 0).edit()
                .putString("self_access_token", user.access_token).commit();
    }

    private static Notification lastNotification() {
        List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The newest notification posted so far, or null if none was posted.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static Intent battery(int level) {
        // Scale 100 makes the level a percent.
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    @Test
    public void pushBroadcastPostsNotificationThatOpensOlderHome() throws Exception {
        signedIn();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lantavo.tong.leancloud.push")
                .putExtra("com.avos.avoscloud.Data", "{\"alert\":\"您的充电宝已归还\",\"args\":\"{\\\"pushType\\\":\\\"1\\\"}\"}"));
        Flow.idle(100);
        Notification n = lastNotification();
        assertEquals("您的充电宝已归还", shadowOf(n).getContentText().toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(Flow.start(tap) instanceof MainActivity);
    }

    @Test
    public void batteryFallingTo25PostsNearestShopWithin1000m() throws Exception {
        signedIn();
        Activity home = Flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Flow.idle(500); // the location fix registers the battery receiver
        // 60% is above the threshold, so half a second later no notice may exist.
        home.sendBroadcast(battery(60));
        Flow.idle(500);
        assertNull(lastNotification());
        home.sendBroadcast(battery(25));
        Flow.until(() -> lastNotification() != null);
        // The nearest of the stand-in's shops around the fix, and only those within 1000 m count.
        JsonArray shops = Flow.call("/cdt/nearbyGetList", "lat", "39.9087", "lng", "116.3975", "sortTime", "").getAsJsonArray("data");
        // nearest starts at Integer.MAX_VALUE so the first shop within range replaces it.
        int nearest = Integer.MAX_VALUE, within = 0;
        for (int i = 0; i < shops.size(); i++) {
            JsonObject s = shops.get(i).getAsJsonObject().getAsJsonObject("shopModel");
            // The cast truncates, so 734.8 m becomes 734, the number the notice text must contain.
            int d = (int) AMapUtils.calculateLineDistance(new LatLng(39.9087, 116.3975),
                    new LatLng(s.get("lat").getAsDouble(), s.get("lng").getAsDouble()));
            // Only shops under 1000 m take part.
            if (d < 1000) {
                within++;
                nearest = Math.min(nearest, d);
            }
        }
        // More than one shop in range, so the notice must name the closest rather than the only
        // one.
        assertTrue(within > 1);
        Notification n = lastNotification();
        assertTrue(shadowOf(n).getContentText().toString().contains("你附近" + nearest + "米内"));
        assertEquals(NearShopPeopleActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Further drops below 30% post nothing more until the level has risen above it.
        home.sendBroadcast(battery(20));
        Flow.idle(500);
        // Still exactly one notice after the drop from 25% to 20%.
        assertEquals(1, shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    /** The older scanner open now; the system destroys it once it has finished. */
    private ActivityController<CaptureActivity> scanner;

    @After
    public void clearCamera() {
        // Clears the scene so no scan code carries into the next test. It then destroys a scanner
        // the test left open, which backHome did not reach.
        CameraManager.setScene(null);
        if (scanner != null) scanner.pause().stop().destroy();
        Flow.closeAll();
    }

    /** The next screen of this class that the app starts (others, as the map's, are passed over). */
    private static Intent started(Class<?> cls) {
        // Drains the started-activity queue, dropping intents for other classes, until one for cls
        // appears or ten seconds pass. Intents passed over are lost to later calls.
        Intent[] found = new Intent[1];
        Flow.until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Holds the code before the camera and taps the home's button; returns the older scanner it opens. */
    private Activity scan(Activity home, int button, String code) {
        // Set before the click so the scanner reads this code once it opens.
        CameraManager.setScene(code);
        home.findViewById(button).performClick();
        return open(started(CaptureActivity.class));
    }

    private Activity open(Intent intent) {
        // Built outside Flow and kept in scanner, so backHome or the @After teardown is the only
        // place it is destroyed.
        scanner = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        return scanner.get();
    }

    /** The scanner finishes and starts the older home, which runs already: the intent reaches it as a new intent. */
    private void backHome(Activity home) {
        Intent intent = started(MainActivity.class);
        // The flag keeps a second home from starting. Robolectric does not route the intent
        // itself, so it is delivered with callActivityOnNewIntent below.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertTrue(scanner.get().isFinishing());
        // Destroyed as the system would destroy a finished screen; the field is cleared so the
        // @After teardown does not destroy it twice.
        scanner.pause().stop().destroy();
        scanner = null;
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, intent);
    }

    private static View dialog(Activity a, String tag) {
        FragmentManager fm = ((FragmentActivity) a).getSupportFragmentManager();
        // Waits until the fragment has both been added and created its view, because the view is
        // read right after.
        Flow.until(() -> fm.findFragmentByTag(tag) != null && ((DialogFragment) fm.findFragmentByTag(tag)).getView() != null);
        return ((DialogFragment) fm.findFragmentByTag(tag)).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A station of the stand-in that holds a power bank. */
    private static String station(String token) throws Exception {
        // Probes LD00001 to LD00039: %05d pads to five digits, so n = 7 gives LD00007. Answers
        // without "cdb" are skipped, and banks adds every count whose key ends in LineCount. The
        // first terminal with a positive sum is returned.
        for (int n = 1; n < 40; n++) {
            String terminal = String.format("LD%05d", n);
            JsonObject check = Flow.call("/cdt/deviceCheck", "access_token", token, "terminal", terminal);
            if (!check.has("cdb")) continue;
            int banks = 0;
            for (String key : check.getAsJsonObject("cdb").keySet()) if (key.endsWith("LineCount")) banks += check.getAsJsonObject("cdb").get(key).getAsInt();
            if (banks > 0) return terminal;
        }
        throw new AssertionError("no station holds a power bank");
    }

    @Test
    public void borrowNeedsBalanceThenPollsTaskToPromptAndHomeListsIt() throws Exception {
        Activity home = AccountTest.signIn(code);
        String token = TongApplication.getMineInfo(home).access_token;
        String station = station(token);
        // The balance lacks the deposit: the tariff, then the recharge dialog with what is missing.
        dialog(scan(home, R.id.borrow_btn, station), "mScanBorrowCostPayDialog").findViewById(R.id.start_share).performClick();
        backHome(home);
        assertEquals("借用充电宝需余额99.0元，还差99.0元", text(dialog(home, "mRechargeDialog"), R.id.content));

        // Recharged, the borrow dialog polls taskGet and ends in the prompt with the task's outcome.
        JsonObject charge = Flow.call("/cdt/chargeCreate", "access_token", token, "amount", "10000", "channel", "wx");
        // Marks the charge as paid through the server's stub, so the balance rises without a
        // payment screen.
        Flow.call("/stub/pingpp/succeeded", "charge", charge.getAsJsonObject("charge").get("id").getAsString());
        View tariff = dialog(scan(home, R.id.borrow_btn, station), "mScanBorrowCostPayDialog");
        assertEquals(station, text(tariff, R.id.cost_pay_terminal));
        assertEquals("取消", text(tariff, R.id.cost_pay_bg));
        tariff.findViewById(R.id.start_share).performClick();
        backHome(home);
        // The tip dialog shows its progress layout while the task is polled, and the prompt with
        // the outcome follows.
        assertEquals(View.VISIBLE, dialog(home, "borrowTipDialog").findViewById(R.id.scan_progressbar_layout).getVisibility());
        assertEquals("借用成功，请取走充电宝", text(dialog(home, "mPromptDialog"), R.id.frag_alert_text));
        // The first history entry is the power bank just borrowed.
        JsonObject held = Flow.call("/cdt/checkHistoryGet", "access_token", token, "sortTime", "").getAsJsonArray("data").get(0).getAsJsonObject();
        ListView list = PostsTest.list(home, R.id.main_content_list);
        // Waits until the home list holds exactly that one item.
        Flow.until(() -> list.getAdapter() != null && PostsTest.adapter(list).getCount() == 1);
        assertEquals(held.get("cdb").getAsString(), ((TongInfo) PostsTest.adapter(list).getItem(0)).getCdb());
        // Returns the bank so later tests find a station holding one.
        Flow.call("/stub/cdbReturn", "terminal", station, "cdbId", held.get("cdb").getAsString());
    }

    @Test
    public void unknownCodeShowsServerMessageAndFriendsLendCodeTakesPowerBankOver() throws Exception {
        String friend = AccountTest.account("friend" + code, null, 100);
        String station = station(friend);
        // The friend borrows first, so the friend holds a bank that can be lent.
        AccountTest.borrow(friend);
        JsonObject lent = Flow.call("/cdt/checkHistoryGet", "access_token", friend, "sortTime", "").getAsJsonArray("data").get(0).getAsJsonObject();
        String friendName = Flow.call("/cdt/UserGet", "access_token", friend).getAsJsonObject("user").get("userName").getAsString();
        AccountTest.account(code, null, 100);
        Activity home = AccountTest.signIn(code);

        // A code that names no station; the scanner shows the server's message in its tips dialog.
        Activity scanner = scan(home, R.id.borrow_btn, "XY-404");
        View tips = dialog(scanner, "mScanTipsDialog");
        assertEquals("设备不存在，请扫描充电宝设备上的二维码", text(tips, R.id.tips));
        assertEquals("确定", text(tips, R.id.ok));
        // Scanning goes on: the friend's lend code is read next.
        CameraManager.setScene("borrowToUser_" + lent.get("id").getAsString() + "_" + friendName);
        tips.findViewById(R.id.ok).performClick();
        dialog(scanner, "mScanBorrowCostPayDialog").findViewById(R.id.start_share).performClick();
        backHome(home);
        assertEquals("借用成功，请取走充电宝", text(dialog(home, "mPromptDialog"), R.id.frag_alert_text));
        String token = TongApplication.getMineInfo(home).access_token;
        JsonObject mine = Flow.call("/cdt/checkHistoryGet", "access_token", token, "sortTime", "").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals(lent.get("cdb"), mine.get("cdb"));
        // The taker's newest entry has type 1, and the friend's newest has type 2.
        assertEquals(1, mine.get("type").getAsInt());
        assertEquals(2, Flow.call("/cdt/checkHistoryGet", "access_token", friend, "sortTime", "").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("type").getAsInt());
        Flow.call("/stub/cdbReturn", "terminal", station, "cdbId", mine.get("cdb").getAsString());
    }

    @Test
    public void buyLineTypeThenScanShowsCablePrompt() throws Exception {
        AccountTest.account(code, null, 10);
        Activity home = AccountTest.signIn(code);
        String station = station(TongApplication.getMineInfo(home).access_token);
        // Set before the buy button because choosing a cable type opens the scanner.
        CameraManager.setScene(station);
        home.findViewById(R.id.buy_btn).performClick();
        ListView types = dialog(home, "mBuyLineSelectDialog").findViewById(R.id.line_listview);
        Flow.until(() -> types.getChildCount() > 0);
        // The second row is the cable type chosen for this test.
        types.getChildAt(1).findViewById(R.id.select_line_item_layout).performClick();
        Intent intent = started(CaptureActivity.class);
        // The buy path marks its scanner with from_where "line".
        assertEquals("line", intent.getStringExtra("from_where"));
        // Opened directly rather than through scan, since the type dialog, not a home button,
        // started it.
        open(intent);
        backHome(home);
        View prompt = dialog(home, "borrowTipDialog");
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.scan_lineprompt_layout).getVisibility());
        assertEquals("购买充电线", text(prompt, R.id.customview_title));
        assertEquals("充电线5.0元一根，将从余额中扣除", text(prompt, R.id.customview_title_tip));
        // Nothing is connecting before the user confirms with the button's word.
        assertFalse(prompt.findViewById(R.id.tips).isShown());
        assertEquals("确定", text(prompt, R.id.customview_system_ok));
        // Confirmed, the cable of the type chosen (安卓接口) comes out.
        prompt.findViewById(R.id.customview_system_ok).performClick();
        // Only the confirm click leads to the purchase prompt.
        assertEquals("购买成功，请取走充电线", text(dialog(home, "mPromptDialog"), R.id.frag_alert_text));
    }
}
