/*
 * Tests the home map that follows the launcher: shop markers near the location, the card a marker
 * tap opens, the ad banner, the drawer and the service call dialog. home() waits until shops are
 * on the map. markers reads them from AMap by reflection, and tapShop sends a touch at a marker's
 * screen point. The other helpers are static and package-level, so other tests in this package can
 * reuse them. Started intents are checked as they come off the application's queue, in the order
 * the app starts them.
 */
package com.lantavo.tong.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.lantavo.tong.Flow;
import com.lantavo.tong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The home map from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Help centre page that the banner ad is expected to open.
     */
    static final String HELP = "https://wx.chargeshare.example/share/helpCenter.html";

    /** Launcher → splash → home, once the shops around the location are on the map. */
    static Activity home() {
        Flow.launch();
        Activity home = Flow.next();
        // More than one marker is needed because the centre pin also counts as a marker, so at
        // least one shop has to be placed.
        Flow.until(() -> markers(home).size() > 1);
        return home;
    }

    @SuppressWarnings("unchecked")
    static List<Marker> markers(Activity home) {
        try {
            // AMap keeps its markers in a private field, so it is read by reflection.
            Field f = AMap.class.getDeclaredField("markers");
            f.setAccessible(true);
            // Copies the list, so the caller can loop over it while the map changes its own list.
            return new ArrayList<>((List<Marker>) f.get(((MapView) home.findViewById(R.id.map)).getMap()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the shop's marker; the card slides in. */
    static void tapShop(Activity home, String name) {
        View map = home.findViewById(R.id.map);
        for (Marker m : markers(home)) {
            // Skips markers with another title; if two markers share the title, each of them is
            // tapped.
            if (!name.equals(m.getTitle())) continue;
            Point p = m.getScreenPoint();
            // A down event and an up event 10 ms later at the marker's point make one tap that the
            // map delivers to the marker.
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
            map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, p.x, p.y, 0));
        }
        // Waits for the card to become visible; this blocks if no marker has the name.
        Flow.until(() -> home.findViewById(R.id.marker_block).getVisibility() == View.VISIBLE);
    }

    static Intent nextIntent() {
        // Pops the next intent the app started, oldest first, or gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String mobile() {
        // "16" plus a nine-digit value, so always eleven digits; for example, nextInt returning 0
        // gives 16100000000.
        return "16" + (100000000 + new Random().nextInt(900000000));
    }

    /** Destroys the screens that the test started (Flow.closeAll). */
    @After
    public void closeAll() {
        // Destroys the screens started here, so they do not carry over into the next test.
        Flow.closeAll();
    }

    @Test
    public void markersForNearShopsAndTheCardOfATappedOne() {
        Activity home = home();
        List<String> titles = new ArrayList<>();
        for (Marker m : markers(home)) titles.add(m.getTitle());
        // The centre pin and the twelve shops within reach; the one 30 km away is left out.
        assertEquals(13, titles.size());
        assertTrue(titles.contains("星光咖啡"));
        assertFalse(titles.contains("远郊农家院"));

        tapShop(home, "老街火锅");
        assertEquals("老街火锅", text(home, R.id.marker_title));
        // Each shop's card shows that shop's own service state.
        assertEquals("暂停服务", text(home, R.id.item_state_txt));
        // With the card open the locate button stays above it, not over 我的 at the top left.
        Flow.idle(1000);
        Rect locate = new Rect(), mine = new Rect(), card = new Rect();
        home.findViewById(R.id.location_btn).getGlobalVisibleRect(locate);
        home.findViewById(R.id.topbar_left).getGlobalVisibleRect(mine);
        home.findViewById(R.id.marker_block).getGlobalVisibleRect(card);
        assertFalse(Rect.intersects(locate, mine));
        assertTrue(locate.bottom <= card.top);
        tapShop(home, "星光咖啡");
        assertEquals("星光咖啡", text(home, R.id.marker_title));
        assertEquals("服务中", text(home, R.id.item_state_txt));
        // A tap on the empty map closes the card; one tap on the same shop opens it again.
        View map = home.findViewById(R.id.map);
        // Point (1, 1) is taken to be clear of every marker, so the tap closes the card.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        Flow.until(() -> home.findViewById(R.id.marker_block).getVisibility() == View.GONE);
        // tapShop itself waits until the card is visible again.
        tapShop(home, "星光咖啡");
    }

    @Test
    public void adOpensItsPageAndCloses() {
        Activity home = home();
        View ad = home.findViewById(R.id.ad_layout);
        // The ad shows only after the home screen has loaded it, so the test waits before tapping.
        Flow.until(() -> ad.getVisibility() == View.VISIBLE);
        home.findViewById(R.id.banner_ad).performClick();
        assertEquals(HELP, nextIntent().getStringExtra("url"));
        // Bound clicks take one tap per frame, so a frame passes before the close tap.
        Flow.idle(100);
        home.findViewById(R.id.ad_close).performClick();
        Flow.until(() -> ad.getVisibility() == View.GONE);
    }

    @Test
    public void userButtonAsksLoginThenDrawerItemsReachTheirScreens() throws Exception {
        Activity home = home();
        home.findViewById(R.id.topbar_left).performClick();
        // With no user signed in, the user button starts the login screen instead of opening the
        // drawer.
        assertEquals("com.lantavo.tong.ui.login.LoginActivity", nextIntent().getComponent().getClassName());
        Flow.idle(100);

        Flow.login(mobile());
        String[][] items = {{"" + R.id.menu_usercenter, "com.lantavo.user.ui.UserCenterActivity"},
                {"" + R.id.menu_wallet, "com.lantavo.pay.ui.WalletActivity"},
                {"" + R.id.menu_sale, "com.lantavo.user.ui.SaleActivity"},
                {"" + R.id.menu_record, "com.lantavo.user.ui.RecordActivity"},
                {"" + R.id.menu_setting, "com.lantavo.user.ui.SettingActivity"},
                {"" + R.id.menu_help, "com.lantavo.baselib.ui.WebViewActivity"}};
        for (String[] item : items) {
            home.findViewById(R.id.topbar_left).performClick();
            // Gives the drawer time to open before its text is checked and an item is tapped.
            Flow.idle(300);
            // The drawer header shows an ID, which confirms that the signed-in drawer is the one
            // open.
            assertTrue(text(home, R.id.menu_text).startsWith("ID："));
            home.findViewById(Integer.parseInt(item[0])).performClick();
            assertEquals(item[1], nextIntent().getComponent().getClassName());
        }
    }

    @Test
    public void serviceCallDialsAfterConfirming() throws Exception {
        Activity home = home();
        Flow.login(mobile());
        home.findViewById(R.id.loclist_btn).performClick();
        Flow.idle(100);
        // The service button shows a confirmation dialog tagged title_tipDialog, whose title is
        // the service call text.
        DialogFragment dialog = (DialogFragment) home.getFragmentManager().findFragmentByTag("title_tipDialog");
        assertEquals(home.getString(R.string.server_call), ((TextView) dialog.getView().findViewById(R.id.tip_title)).getText().toString());
        dialog.getView().findViewById(R.id.tip_ok).performClick();
        Intent dial = nextIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Confirming does not call directly: it starts ACTION_DIAL with the service number from
        // resources as a tel: URI.
        assertEquals("tel:" + home.getString(R.string.service_number), dial.getDataString());
    }
}
