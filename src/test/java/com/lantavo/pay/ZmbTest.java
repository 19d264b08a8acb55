/*
 * Robolectric tests that scan a desktop-charger code, pay from the balance, and check the password
 * screen, its drawn digits, the countdown and the fault report. Each test signs in a new random
 * number, tops it up with 10 yuan and signs in again before starting. clear resets the camera
 * scene and closes every screen after each test. secretCode drives the shared path to the password
 * screen, and password reads the shown text by reflection.
 */
package com.lantavo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.pay.ui.ZMBPayActivity;
import com.lantavo.tong.Flow;
import com.lantavo.tong.R;
import com.lantavo.tong.ui.zmb.ZMBCountDownActivity;
import com.lantavo.tong.ui.zmb.ZMBSecretCodeActivity;
import com.lantavo.tong.view.SuperTextView;
import com.lantavo.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Random;

/** A scanned desktop charger paid with the balance, its password, countdown and fault report. */
@RunWith(RobolectricTestRunner.class)
public class ZmbTest {
    /**
     * The query carries both id and sn, so CaptureActivity takes the charger lookup instead of the
     * power-bank check.
     */
    static final String CODE = "https://qr.example/ldb?id=ZMB00001&sn=SN07919";
    private String token;

    @Before
    public void signIn() throws Exception {
        PayTest.settle();
        // nextInt(900000000) plus 100000000 gives 100000000 to 999999999. With "18" in front,
        // every number has 11 digits.
        String mobile = "18" + (100000000 + new Random().nextInt(900000000));
        // Starting at 10 yuan, the balance of 7.0 checked after payment means the charger costs 3.
        PayTest.topUp(Flow.login(mobile).getAccessToken(), 10);
        // Signed in again, the app starts with the balance (the pay panel preselects it).
        token = Flow.login(mobile).getAccessToken();
    }

    @After
    public void clear() {
        CameraManager.setScene(null);
        // The screens' timers tick on until they are destroyed.
        Flow.closeAll();
    }

    /** Home → scan the charger's code → pay with the balance → the password screen, once it is shown. */
    private Activity secretCode(String qr) {
        Activity pay = PayTest.scan(qr);
        assertTrue(pay instanceof ZMBPayActivity);
        // The commit click must wait until the panel shows balance payment, or another channel
        // would be paid.
        Flow.until(() -> PayTest.text(pay, R.id.app_pay_selection_title).equals("余额支付"));
        pay.findViewById(R.id.pay_commit).performClick();
        // Payment from the balance finishes the pay screen at once, before the password screen is
        // started.
        assertTrue(pay.isFinishing());
        Activity code = Flow.start(PayTest.started());
        assertTrue(code instanceof ZMBSecretCodeActivity);
        // The password comes in later, so the screen is returned only once the field is filled.
        Flow.until(() -> password(code) != null);
        return code;
    }

    static String password(Activity code) {
        try {
            // The digits are not readable through a public getter. Any reflection failure becomes
            // an AssertionError, so the test fails instead of throwing.
            Field f = SuperTextView.class.getDeclaredField("text");
            f.setAccessible(true);
            return (String) f.get(code.findViewById(R.id.code_text));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject order() throws Exception {
        // Asks the server for this user's order on charger ZMB00001 and returns its data object,
        // which holds the terminal password.
        return Flow.call("/ldb/ldbCharge", "access_token", token, "terminal", "ZMB00001", "encryptedData", "SN07919")
                .getAsJsonObject("data");
    }

    @Test
    public void paidWithTheBalanceShowsTheTerminalPassword() throws Exception {
        Activity code = secretCode(CODE);
        assertEquals(order().get("terminalPassword").getAsString(), password(code));
        // 10 yuan topped up, minus 3 for the charger, leaves 7.0.
        assertEquals(7.0, PayTest.balance(token), 0.001);
        // A first visit shows the skip button only after 15 s.
        assertEquals(View.GONE, code.findViewById(R.id.code_skip).getVisibility());
    }

    /** With two chargers, each password's digits are drawn in order, in one row inside the box. */
    @Test
    public void thePasswordIsDrawnInTheBox() throws Exception {
        for (String qr : new String[] {CODE, "https://qr.example/ldb?id=ZMB00002&sn=SN15838"}) {
            Activity code = secretCode(qr);
            Flow.idle(100);
            View box = code.findViewById(R.id.code_text);
            // The bitmap is sized to the laid-out box. Without the idle above, a zero width or
            // height would make createBitmap throw.
            Canvas canvas = new Canvas(Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888));
            box.draw(canvas);
            ShadowCanvas drawn = shadowOf(canvas);
            StringBuilder digits = new StringBuilder();
            // Each drawText call is one event. Joining the events in order must give the password,
            // every event must share the first event's baseline, and each must fall inside the
            // box.
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                ShadowCanvas.TextHistoryEvent letter = drawn.getDrawnTextEvent(i);
                digits.append(letter.text);
                assertEquals(drawn.getDrawnTextEvent(0).y, letter.y, 0);
                assertTrue(letter.x >= 0 && letter.x < box.getWidth() && letter.y > 0 && letter.y <= box.getHeight());
            }
            assertEquals(password(code), digits.toString());
        }
    }

    @Test
    public void countdownRunsFromTheOrderDeadline() throws Exception {
        order();
        Activity code = secretCode(CODE);
        code.findViewById(R.id.code_skip).performClick();
        Intent intent = PayTest.started();
        assertEquals(ZMBCountDownActivity.class.getName(), intent.getComponent().getClassName());
        Activity countdown = Flow.start(intent);
        // The order runs for four hours from now.
        Flow.until(() -> PayTest.text(countdown, R.id.countdown).startsWith("03:59:"));
        assertTrue(PayTest.text(countdown, R.id.desc).endsWith("之前可任意使用桌面宝"));
        countdown.findViewById(R.id.count_fresh).performClick();
        // Refresh opens the scanner and closes the countdown screen.
        assertTrue(PayTest.started().getComponent().getClassName().endsWith("CaptureActivity"));
        assertTrue(countdown.isFinishing());
    }

    @Test
    public void faultReportNeedsAChoiceThenReachesTheServer() throws Exception {
        Activity code = secretCode(CODE);
        code.findViewById(R.id.code_feedback).performClick();
        Intent intent = PayTest.started();
        // The fault screen receives the charger's terminal id in the "t" extra.
        assertEquals("ZMB00001", intent.getStringExtra("t"));

        Activity feedback = Flow.start(intent);
        ListView list = feedback.findViewById(R.id.feedback_listview);
        Flow.until(() -> list.getAdapter() != null);
        assertEquals("密码无效", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.feedback_text)).getText().toString());
        // OK with nothing chosen keeps the screen open and starts nothing.
        feedback.findViewById(R.id.feedback_ok).performClick();
        Flow.idle(300);
        assertFalse(feedback.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Choosing the second reason makes the same OK submit and finish.
        list.performItemClick(list.getChildAt(1), 1, 1);
        feedback.findViewById(R.id.feedback_ok).performClick();
        Flow.until(feedback::isFinishing);

        // A second fault screen is opened from the same intent and given typed text instead of a
        // chosen reason. The toast confirms that the report reached the server.
        Activity other = Flow.start(intent);
        EditText input = other.findViewById(R.id.feedback_input);
        input.requestFocus();
        input.setText("指示灯不亮");
        other.findViewById(R.id.feedback_ok).performClick();
        Flow.until(other::isFinishing);
        assertEquals("反馈已提交，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
