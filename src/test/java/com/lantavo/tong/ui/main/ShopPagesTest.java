/*
 * Drives the shop detail, shop list, search, help and web-error screens under Robolectric by
 * clicking their views, and checks the intents they fire through nextIntent. The list screens'
 * pull header keeps reposting itself, so idle steps the main looper one task at a time and moves
 * the fake clock along with it. until polls a condition between such idles until it holds or ten
 * seconds of real time pass. Screens are started or built through Flow, and closeAll closes them
 * after each test.
 */
package com.lantavo.tong.ui.main;

import static com.lantavo.tong.ui.main.HomeTest.nextIntent;
import static com.lantavo.tong.ui.main.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.lantavo.baselib.model.nearbygetList.Datum;
import com.lantavo.tong.Flow;
import com.lantavo.tong.R;
import com.lantavo.tong.ui.WebErrorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shop detail, shop list, search, web pages. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {

    /**
     * Flow.idle for the list screens: their pull header animates by reposting itself at once until
     * its scroller's time is up, so here a millisecond of app time passes with each task.
     */
    static void idle(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // App-time deadline: tasks due after it stay queued for a later idle.
        long stop = SystemClock.uptimeMillis() + ms;
        // A next time of 0 is treated as an empty queue and ends the loop, as does a task due
        // after stop.
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= stop; ) {
            looper.runOneTask();
            // With one millisecond per task, a header that reposts itself at once still runs out.
            // For example, idle(2000) runs at most about 2000 such reposts before uptime passes
            // stop.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // Moves the clock the rest of the way, so uptime ends at least ms past the start; max(0,
        // ...) covers per-task steps that already went past stop.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, stop - SystemClock.uptimeMillis())));
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // The deadline is real time, not app time, because the clock that idle advances would
        // otherwise run it out early.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            idle(50);
            // Each round advances 50 ms of app time, then sleeps 20 ms of real time so work on
            // other threads can post its results to the main looper.
            Thread.sleep(20);
        }
    }

    /** Clicks the list row of the shop named. */
    static void clickRow(ListView list, String name) throws InterruptedException {
        // Every row is cast to Datum. Each row with that name is clicked, and a name not in the
        // list clicks nothing and raises no error.
        for (int i = 0; i < list.getCount(); i++) {
            if (!name.equals(((Datum) list.getItemAtPosition(i)).getShop().getName())) continue;
            list.setSelection(i);
            // Lets the pull header settle before the detail screen starts.
            idle(2000);
            // getChildAt counts only visible children, so the first visible position is
            // subtracted; row 11 with row 4 first on screen is child 7. setSelection above brought
            // row i into view.
            list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
        }
    }

    /** Destroys the screens that the test started (Flow.closeAll). */
    @After
    public void closeAll() {
        Flow.closeAll();
    }

    @Test
    public void detailShowsTheShopAndOffersTheInstalledMapApps() throws Exception {
        Activity home = HomeTest.home();
        HomeTest.tapShop(home, "星光咖啡");
        home.findViewById(R.id.marker_block).performClick();
        // Built through a controller rather than started, so the test can recreate the screen
        // later.
        ActivityController<MarkerDetailActivity> shown = Flow.build(MarkerDetailActivity.class, nextIntent());
        Activity detail = shown.get();
        // The detail data arrive asynchronously, so the test waits for the service time before
        // reading the other fields.
        until(() -> text(detail, R.id.detail_servicetime).equals("09:00--22:00"));
        assertEquals("星光咖啡", text(detail, R.id.detail_title));
        assertEquals("东长安街1号", text(detail, R.id.detail_subtitle));
        assertTrue(text(detail, R.id.detail_distance).matches("\\d{3}m"));
        assertTrue(text(detail, R.id.detail_tels).startsWith("010-"));
        // Two pictures and the row of dots.
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.detail_banner)).getChildCount());

        // Only these two map packages are installed, so the third choice, map_bd, is expected to
        // be hidden below.
        for (String app : new String[]{"com.autonavi.minimap", "com.tencent.map"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(detail.getPackageManager()).installPackage(info);
        }
        detail.findViewById(R.id.detail_go).performClick();
        idle(100);
        // The choice outlives the screen being recreated (a rotation) and still leads to the shop.
        shown.recreate();
        idle(100);
        View choice = ((DialogFragment) shown.get().getFragmentManager().findFragmentByTag("openMap")).getView();
        assertEquals(View.GONE, choice.findViewById(R.id.map_bd).getVisibility());
        choice.findViewById(R.id.map_gd).performClick();
        Intent route = nextIntent();
        // The route intent's data carries the map app's scheme, with the shop's name as dname.
        assertEquals("androidamap", route.getData().getScheme());
        assertEquals("星光咖啡", route.getData().getQueryParameter("dname"));

        idle(100);
        // No login happens in this test, so the borrow button is expected to lead to the login
        // screen.
        shown.get().findViewById(R.id.detail_borrow_ok).performClick();
        assertEquals("com.lantavo.tong.ui.login.LoginActivity", nextIntent().getComponent().getClassName());
    }

    @Test
    public void shopListPagesToTheEndAndOpensARow() throws Exception {
        LatLng here = new LatLng(39.9087, 116.3975);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarkerListActivity.class);
        // The user's position and the map's centre are the same point.
        intent.putExtra("myLatLng", here);
        intent.putExtra("curLatLng", here);
        Activity screen = Flow.start(intent);
        ListView list = screen.findViewById(R.id.markerlist);
        // The first page holds 10 rows. Scrolling to the last one loads the next page, which
        // brings the count to 12.
        until(() -> list.getCount() == 10);
        list.setSelection(9);
        until(() -> list.getCount() == 12);
        list.setSelection(11);
        // Scrolling to the end again, then idling on both sides of a real-time sleep, gives any
        // further page a chance to load; the count must stay at 12.
        idle(500);
        Thread.sleep(200);
        idle(500);
        assertEquals(12, list.getCount());

        clickRow(list, "午后甜品");
        Activity detail = Flow.next();
        until(() -> text(detail, R.id.detail_title).equals("午后甜品"));
        // A distance of over a kilometre is shown in km with one decimal.
        assertTrue(text(detail, R.id.detail_distance).matches("1\\.\\dkm"));
    }

    @Test
    public void searchListsMatchingShopsAndKeepsThemOnAnEmptySearch() throws Exception {
        Activity home = HomeTest.home();
        home.findViewById(R.id.topbar_right).performClick();
        Activity search = Flow.next();
        ListView list = search.findViewById(R.id.markerlist);
        // The search screen first lists all 12 shops.
        until(() -> list.getCount() == 12);
        EditText input = search.findViewById(R.id.search_input);
        // The pull header settles before a search can pull it again.
        idle(2000);
        input.setText("火锅");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> list.getCount() == 1);
        // An empty search must keep the last result: after 1000 ms the list still has the one
        // match.
        input.setText("");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle(1000);
        assertEquals(1, list.getCount());

        clickRow(list, "老街火锅");
        Activity detail = Flow.next();
        until(() -> text(detail, R.id.detail_title).equals("老街火锅"));
    }

    @Test
    public void helpPageLoadsItsAddressAndTheErrorPageCloses() throws Exception {
        Activity home = HomeTest.home();
        // Logged in before the side menu is opened.
        Flow.login(HomeTest.mobile());
        home.findViewById(R.id.topbar_left).performClick();
        idle(300);
        home.findViewById(R.id.menu_help).performClick();
        Activity web = Flow.next();
        // The WebView shadow records the last URL the page loaded.
        assertEquals(HomeTest.HELP, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.topbar_title_13), text(web, R.id.topbar_title));
        web.findViewById(R.id.topbar_left).performClick();
        assertTrue(web.isFinishing());

        // The error page is started on its own, with a bare intent.
        Activity error = Flow.start(new Intent(RuntimeEnvironment.getApplication(), WebErrorActivity.class));
        error.findViewById(R.id.err_close).performClick();
        assertTrue(error.isFinishing());
    }
}
