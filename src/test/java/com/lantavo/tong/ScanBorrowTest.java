/*
 * Runs the scan flow end to end under Robolectric. Before each test a fresh random number signs in
 * and the phone reports a 90% battery. The test then holds a code before the camera, taps scan on
 * the home screen and follows the started intents to the borrow, result, recharge or payment
 * screen, checking what each shows and what it was handed. started() takes intents off the
 * application's queue one by one, so the helpers must be called in the order the app starts its
 * screens. Tests that change station state on the stub server, such as a jam or a borrowed power
 * bank, undo it at their end.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.BatteryManager;

import com.google.gson.JsonObject;
import com.lantavo.baselib.core.logic.PayBaseData;
import com.lantavo.baselib.model.webtaskget.OrderDetail;
import com.lantavo.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** Scan a code from the home screen, check the device, borrow a power bank or go on to pay. */
@RunWith(RobolectricTestRunner.class)
public class ScanBorrowTest {
    /**
     * Access token of the user signed in before each test; the borrow test sends it with its
     * history request.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // The number is "13" plus a value from 100000000 to 999999999, so it always has eleven
        // digits; for example, nextInt returning 5 gives 13100000005.
        token = Flow.login("13" + (100000000 + new Random().nextInt(900000000))).getAccessToken();
        // The phone's battery: 90%, above the stations' award threshold of 80%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @After
    public void clearCamera() {
        // Clears the code held before the camera so the next test does not read it, then destroys
        // the screens this test started.
        CameraManager.setScene(null);
        Flow.closeAll();
    }

    /** Holds the code before the camera and taps scan on the home screen. */
    private Activity scan(String code) {
        // The code must be in place before the home screen starts, so that the capture screen
        // opened by the scan button reads it.
        CameraManager.setScene(code);
        Flow.launch();
        // Flow.next() gives the screen that follows the splash, and its scan button queues the
        // capture screen's intent.
        Flow.next().findViewById(R.id.scan_btn).performClick();
        // The capture screen is started here; whatever it opens after reading the code is picked
        // up later through started().
        return Flow.start(started("CaptureActivity"));
    }

    /** The next screen of this class that the app starts (other intents, as the map's, are passed over). */
    private static Intent started(String name) {
        // A one-element array because the lambda cannot assign a local. Each poll pops one intent
        // off the queue, so intents that do not match are lost for good.
        Intent[] found = new Intent[1];
        Flow.until(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Matches on the last segment of the class name: for the name ResultActivity,
            // a.b.ResultActivity matches but a.b.XResultActivity does not, because the dot is part
            // of the suffix.
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().endsWith("." + name)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private static String shows(Activity a) {
        // Joins the texts Flow.texts collects from the window's view tree into one string, so a
        // test can check several texts with contains.
        return String.join(" ", Flow.texts(a.getWindow().getDecorView()));
    }

    private static String dialogText(Activity a, String tag) {
        // Waits until the dialog fragment with this tag has been added, then reads the texts of
        // its view; the tag picks the dialog, such as batteryAward or the error dialog.
        Flow.until(() -> a.getFragmentManager().findFragmentByTag(tag) != null);
        return String.join(" ", Flow.texts(((DialogFragment) a.getFragmentManager().findFragmentByTag(tag)).getView()));
    }

    private Activity borrowScreen(String terminal) {
        scan(terminal);
        // The borrow screen is the one the capture screen starts after it reads a terminal code.
        return Flow.start(started("BorrowMainActivity"));
    }

    @Test
    public void stationCodeBorrowsPowerBank() throws Exception {
        Activity borrow = borrowScreen("LD00001");
        String shown = shows(borrow);
        // The whole shown text is the assertion message, so a failure prints what the screen
        // actually showed.
        assertTrue(shown, shown.contains("请选择要借的充电宝") && shown.contains("每日封顶¥20") && shown.contains("高于80%"));
        // 90% battery is over the award threshold: the award dialog shows.
        assertTrue(dialogText(borrow, "batteryAward").contains(">80%"));

        // Choosing the Apple-cable power bank queues the result screen; its extras carry the tag
        // and the OrderDetail that the next lines check.
        borrow.findViewById(R.id.cdb_line_type_apple).performClick();
        Intent result = started("ResultActivity");
        assertEquals("cdb", result.getStringExtra("tag"));
        OrderDetail detail = (OrderDetail) result.getSerializableExtra("OrderDetail");
        assertEquals("星光咖啡", detail.getShopName());
        assertTrue(shows(Flow.start(result)).contains(detail.getCdbId()));
        // The server's borrow history for this token must list the same power bank first.
        JsonObject records = Flow.call("/cdt/webCheckHistoryGet", "access_token", token);
        assertEquals(detail.getCdbId(), records.getAsJsonArray("data").get(0).getAsJsonObject().get("cdbId").getAsString());
        // Returns the power bank through the stub endpoint, so the borrow does not stay open after
        // this test.
        Flow.call("/stub/cdbReturn", "terminal", "LD00001", "cdbId", detail.getCdbId());
    }

    @Test
    public void jammedStationEndsInOutcomeDialog() throws Exception {
        // Marks station LD00003 as jammed on the stub before scanning it, so the borrow that
        // follows ends in the error dialog.
        Flow.call("/stub/deviceJam", "terminal", "LD00003", "jam", "1");
        Activity borrow = borrowScreen("LD00003");
        borrow.findViewById(R.id.cdb_no_line).performClick();
        assertTrue(dialogText(borrow, "web_error_Dismiss_Dialog").contains("充电宝未能弹出"));
        // Clears the jam so the station works normally for later tests.
        Flow.call("/stub/deviceJam", "terminal", "LD00003", "jam", "0");
    }

    @Test
    public void cablePurchaseOpensRechargeLine() {
        Activity borrow = borrowScreen("LD00001");
        // Opening the cable purchase and then picking the Android type queues the cable recharge
        // screen with its PayBaseData.
        borrow.findViewById(R.id.buy_line_view).performClick();
        borrow.findViewById(R.id.line_type_android).performClick();
        Intent intent = started("RechargeLineActivity");
        PayBaseData data = (PayBaseData) intent.getSerializableExtra("data");
        // The payment data carries quantity 3 and amount 5.0, and the started screen must show the
        // same amount.
        assertEquals(3, data.getQuantity());
        assertEquals(5.0, data.getAmount(), 0.001);
        assertTrue(shows(Flow.start(intent)).contains("￥5.0"));
    }

    @Test
    public void depositStationAsksForDeposit() {
        Activity borrow = borrowScreen("LD00006");
        // At station LD00006, a borrow without a cable leads to the deposit recharge screen
        // instead of a result.
        borrow.findViewById(R.id.cdb_no_line).performClick();
        Intent intent = started("RechargeCDBActivity");
        assertEquals(2, ((PayBaseData) intent.getSerializableExtra("data")).getPayType());
    }

    @Test
    public void desktopChargerCodeOpensZMBPay() {
        // A URL code rather than a terminal code: its id and sn parameters lead straight to the
        // desk charger payment with no borrow screen, and the sn comes back as deviceSn.
        scan("https://qr.example/ldb?id=ZMB00001&sn=SN07919");
        Intent intent = started("ZMBPayActivity");
        PayBaseData data = (PayBaseData) intent.getSerializableExtra("data");
        assertEquals("SN07919", data.getDeviceSn());
        assertEquals(3.0, data.getAmount(), 0.001);
        assertTrue(shows(Flow.start(intent)).contains("悦来餐厅"));
    }

    @Test
    public void unknownCodeShowsServerMessage() {
        // An unknown code stays on the capture screen, and the server's message appears in that
        // screen's error dialog.
        Activity capture = scan("NO-SUCH-DEVICE");
        assertTrue(dialogText(capture, "web_error_Dismiss_Dialog").contains("设备不存在"));
    }
}
