/*
 * Tests the nearby shops and people screen, the team messages list and the camera screen against
 * the test server. The location comes from the system property "amap.location", which is cleared
 * after each test along with the started screens. Expected names and counts are fetched from the
 * server with the same coordinates and arguments the screens use. Screen content is checked
 * through Flow.texts on the decor view, which collects only visible, non-empty TextViews.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.AmapDetailViewActivity;
import com.lantavo.tong.ui.activity.CameraCaptureActivity;
import com.lantavo.tong.ui.activity.LaiDianTeam;
import com.lantavo.tong.ui.activity.NearShopPeopleActivity;
import com.lantavo.tong.utils.DataPathManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** Nearby shops and people from the low-battery notice, shop photos, team messages, camera. */
@RunWith(RobolectricTestRunner.class)
public class NearTest {
    /**
     * Six random digits, 100000..999999, for example "near123456". OldHomeTest.signIn uses it as
     * the WeChat reply code, so each test signs in a different user.
     */
    private final String code = "near" + (100000 + new Random().nextInt(900000));

    @After
    public void resetLocation() {
        // Cleared so the next test starts with no fix.
        System.clearProperty("amap.location");
        Flow.closeAll();
    }

    /**
     * Idles 100 ms first so posted layout and adapter updates land before the texts are collected.
     */
    private static List<String> shown(Activity a) {
        Flow.idle(100);
        return Flow.texts(a.getWindow().getDecorView());
    }

    @Test
    public void lowBatteryNoticeOpensShopsAndPeopleNearTheFix() throws Exception {
        // The same coordinates are sent to nearbyGetList below, so the list fetched there matches
        // the one the screen shows.
        System.setProperty("amap.location", "39.9095,116.3985");
        Activity home = OldHomeTest.signIn(code);
        Flow.idle(500); // the location fix registers the battery receiver
        // Level 25 of scale 100 is 25%, a drop that should post the low-battery notice waited for
        // below.
        home.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 25)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
        NotificationManager nm = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Flow.until(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        // The notice's PendingIntent is unwrapped to its saved intent and started through Flow, so
        // the screen is closed after the test.
        Activity near = Flow.start(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());
        assertTrue(near instanceof NearShopPeopleActivity);

        // Shops around the fix, as the stand-in lists them, on the list and the map.
        ListView list = near.findViewById(R.id.near_shop_listView);
        // The list has a header row, so more than one item means at least one shop has arrived.
        Flow.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        JsonArray shops = Flow.call("/cdt/nearbyGetList", "lat", "39.9095", "lng", "116.3985", "sortTime", "").getAsJsonArray("data");
        String first = shops.get(0).getAsJsonObject().getAsJsonObject("shopModel").get("name").getAsString();
        assertTrue(shown(near).contains(first));

        // A shop row shows its marker's info window; the window opens the shop's photos.
        list.performItemClick(list.getChildAt(1), 1, 0);
        MapView map = near.findViewById(R.id.map);
        // The info window's content lies inside the map view; the click starts the photos screen,
        // which Flow.next builds.
        map.findViewById(R.id.infolayout_content_layout).performClick();
        Activity photos = Flow.next();
        assertTrue(photos instanceof AmapDetailViewActivity);
        assertEquals(first + "的照片", ((TextView) photos.findViewById(R.id.actionbar_title_tv)).getText().toString());
        ViewPager pager = photos.findViewById(R.id.amap_detail_pager);
        assertEquals(2, pager.getAdapter().getCount());

        // A search lists only the shops whose name or address holds the word.
        EditText search = near.findViewById(R.id.near_shop_search);
        search.setText("书店");
        near.findViewById(R.id.near_shop_search_btn).performClick();
        // The wrapped adapter's count leaves out the header, so exactly one shop matched the
        // search word.
        Flow.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        assertTrue(shown(near).contains("青柠书店"));

        // People near the fix (not the one 30 km away); a row opens the chat with that person.
        near.findViewById(R.id.near_shop_people_tab_people).performClick();
        Flow.idle(100);
        // The people list sits inside a pull-to-refresh wrapper; the inner ListView holds the
        // rows.
        ListView people = ((PullToRefreshListView) near.findViewById(R.id.main_listview)).getRefreshableView();
        List<String> names = new ArrayList<>();
        Flow.until(() -> {
            // Rebuilt on every poll so names holds only the rows present now; rows that are not
            // UserInfo are skipped.
            names.clear();
            for (int i = 0; i < people.getCount(); i++) {
                if (people.getItemAtPosition(i) instanceof UserInfo) names.add(((UserInfo) people.getItemAtPosition(i)).nickName);
            }
            return names.contains("小林");
        });
        assertTrue(names.contains("阿秋") && names.contains("大伟"));
        assertFalse(names.contains("远方的朋友"));
        int row = names.indexOf("阿秋");
        people.performItemClick(null, row, 0);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("阿秋", chat.getStringExtra("conv_nick_name"));
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void firstOpenWithNoShopsAtTheDefaultPlaceStillListsWhatASearchFinds() {
        // No place is stored yet: the first list is asked for the default place, which has no shops,
        // and the fix that follows stores the place the search then uses.
        Activity near = Flow.start(new Intent(RuntimeEnvironment.getApplication(), NearShopPeopleActivity.class));
        Flow.idle(1000);
        ListView list = near.findViewById(R.id.near_shop_listView);
        // No adapter is set while the default place has no shops.
        assertEquals(null, list.getAdapter());
        ((EditText) near.findViewById(R.id.near_shop_search)).setText("书店");
        near.findViewById(R.id.near_shop_search_btn).performClick();
        // The search runs after the fix stored a place that has shops.
        Flow.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(shown(near).contains("青柠书店"));
    }

    @Test
    public void teamMessagesListTheTeamsTextsAndBulletins() throws Exception {
        Activity team = Flow.start(new Intent(RuntimeEnvironment.getApplication(), LaiDianTeam.class));
        Flow.until(() -> shown(team).contains("新用户福利"));
        JsonArray all = Flow.call("/cdt/laiddianteamMessageGetList", "sortTime", "").getAsJsonArray("data");
        ListView list = ((PullToRefreshListView) team.findViewById(R.id.paged_list_view)).getRefreshableView();
        // Compares the wrapped count with the server's list, so the header is not counted and
        // every message must have a row.
        assertEquals(all.size(), ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // The newest text message below the bulletin card with its button.
        List<String> texts = shown(team);
        assertTrue(texts.contains("去充值"));
        // Stops at the first entry with messageType 1, the newest text message, and checks it by
        // the text Html.fromHtml leaves once markup is stripped.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getAsJsonObject().get("messageType").getAsInt() == 1) {
                assertTrue(texts.contains(Html.fromHtml(all.get(i).getAsJsonObject().get("message").getAsString()).toString()));
                break;
            }
        }
    }

    @Test
    public void cameraCaptureSavesThePicture() {
        Activity camera = Flow.start(new Intent(RuntimeEnvironment.getApplication(), CameraCaptureActivity.class));
        // Flow.closeAll resets DataPathManager, so this path lies under the current test's data
        // directory.
        File dir = new File(DataPathManager.getInstance().getImageCapturePath());
        List<File> before = Arrays.asList(dir.listFiles());
        camera.findViewById(R.id.take_pic_btn).performClick();
        Flow.idle(100);
        // Files present before the click are removed, so the difference is exactly the new
        // picture.
        List<File> after = new ArrayList<>(Arrays.asList(dir.listFiles()));
        after.removeAll(before);
        assertEquals(1, after.size());
        File picture = after.get(0);
        // Deleted when the JVM exits so pictures do not pile up between runs.
        picture.deleteOnExit();
        assertTrue(picture.getName().endsWith(".jpg") && picture.length() > 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
