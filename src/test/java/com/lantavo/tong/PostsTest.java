/*
 * Robolectric tests that drive the app's screens against a live server, reached through Flow.call
 * and the "laidian.api" property, for posts left on a borrowed power bank with their pictures,
 * comments, likes, replies and follows. Each test signs a fresh user in through the splash screen.
 * Most tests then borrow a power bank and open its post list from the home list. They click views,
 * wait with Flow.until for server-driven changes, and assert on both screen contents and server
 * lists. Screens are reached by consuming the application's queue of started intents in open,
 * which skips earlier intents for other screens. The home field is shared between postsOfBorrowed
 * and the follow test, and closeAll tears the screens down after each test.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.ui.activity.BeiReplyActivity;
import com.lantavo.tong.ui.activity.BeiZanActivity;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.MessageActivity;
import com.lantavo.tong.ui.activity.MyFansListActivity;
import com.lantavo.tong.ui.activity.MyFollowListActivity;
import com.lantavo.tong.ui.activity.ReplyActivity;
import com.lantavo.tong.ui.activity.SendPageActivity;
import com.lantavo.tong.ui.activity.SplashActivity;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.activity.WaifCommentListActivity;
import com.lantavo.tong.ui.activity.ZanActivity;
import com.lantavo.tong.utils.DataPathManager;
import com.lantavo.tong.utils.SendDataManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

/** Posts left on power banks, their comments and likes, follows. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Six-digit suffix from 100000 to 999999 (100000 plus a value below 900000) that every test
     * appends to its sign-in codes, so the users of one run differ from those of an earlier run.
     */
    private final String run = "" + (100000 + new Random().nextInt(900000));

    /**
     * Signs in on the older splash as OldHomeTest does; the splash is then closed for good, and
     * the receivers of splash screens that earlier tests left open are dropped first (the
     * local broadcasts outlive a test), so that one WeChat answer signs in once.
     */
    static Activity signIn(String code) throws Exception {
        // Nulling the static singleton field makes the next LocalBroadcastManager.getInstance
        // build a new manager with no registered receivers; this must happen before the splash
        // below is built, or its own receiver would be dropped as well.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)).setup();
        // The tap starts the third-party sign-in and OldHomeTest.weChatAnswers then delivers the
        // answer for code; the wait below relies on the splash finishing after that answer.
        splash.get().findViewById(R.id.login_by_weixin).performClick();
        OldHomeTest.weChatAnswers(code);
        Flow.until(splash.get()::isFinishing);
        splash.pause().stop().destroy();
        // On success the splash has started MainActivity; open takes that intent from the
        // started-activity queue and builds the screen.
        return open(MainActivity.class).get();
    }

    /** The power bank a user borrows at a station (the stand-in's station LD00001) and puts back. */
    static String borrow(String token) throws Exception {
        JsonObject add = null;
        // Asks the server to add a borrow task at terminal LD00001 and retries, at most 20 times,
        // until result is 1. cdbType cycles through 0, 1, 2, 3 via i % 4, so attempt 5 uses type 0
        // again. The 300 ms pause is skipped before the first attempt because add is still null.
        for (int i = 0; i < 20 && (add == null || add.get("result").getAsInt() != 1); i++) {
            if (add != null) Thread.sleep(300);
            add = Flow.call("/cdt/taskAdd", "access_token", token, "terminal", "LD00001", "cdbType", "" + i % 4);
        }
        // After 20 refusals the loop ends holding the last answer, and this assertion fails with
        // that answer's JSON as its message.
        assertEquals(add.toString(), 1, add.get("result").getAsInt());
        JsonObject task;
        // Polls the task every 300 ms while its status is 9; the first other status ends the loop,
        // and its orderDetail supplies the power bank id.
        do {
            Thread.sleep(300);
            task = Flow.call("/cdt/webTaskGet", "access_token", token, "taskId", add.get("taskId").getAsString()).getAsJsonObject("data");
        } while (task.get("status").getAsInt() == 9);
        String cdb = task.getAsJsonObject("orderDetail").get("cdbId").getAsString();
        // Puts the power bank back at the same terminal through the server's /stub/cdbReturn path
        // before its id is handed to the caller.
        Flow.call("/stub/cdbReturn", "terminal", "LD00001", "cdbId", cdb);
        return cdb;
    }

    /** Someone who signed in with WeChat before: access_token and user. */
    static JsonObject someone(String code) throws Exception {
        // Logs in through the server with login type 1, openId "wx-" plus code, and a nickname of
        // a fixed prefix followed by code. For example, code "star123456" gives the nickname
        // 微信用户star123456, which the follow and like tests later look for on screen.
        return Flow.call("/cdt/userLoginBy3Party", "loginType", "1", "openId", "wx-" + code, "nickName", "微信用户" + code);
    }

    /**
     * Consumes the application's started-activity intents until one targets cls, dropping any
     * earlier ones, then builds cls from that intent with Flow.build; an intent taken by one open
     * is not seen by a later one.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(cls.getName()));
        return Flow.build(cls, intent);
    }

    /**
     * The pull-to-refresh widget wraps a ListView; rows, header counts and adapters are read from
     * that inner refreshable view.
     */
    static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /**
     * ListView wraps its adapter in HeaderViewListAdapter when headers or footers are present;
     * unwrapping gives the app's own adapter, whose positions start at the first data row.
     */
    static Adapter adapter(ListView list) {
        Adapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Taps the adapter's row at position, as a finger on the list does. */
    static void tap(ListView list, int position) {
        // performItemClick counts header views in its position while the adapter does not, so with
        // one header, row 0 is clicked as position 1. The row view passed is a fresh one built by
        // getView with no recycled view.
        int at = position + list.getHeaderViewsCount();
        list.performItemClick(adapter(list).getView(position, null, list), at, at);
    }

    /**
     * Home screen started by postsOfBorrowed; the follow test later clicks its head view, so it is
     * set only after postsOfBorrowed has run in the same test.
     */
    private Activity home;

    /**
     * Signs in on the older splash, borrows a power bank and opens its posts from the older
     * home's list of borrowings; an author (access_token) may have written on it first.
     * cdb[0] gets the power bank.
     */
    ActivityController<WaifCommentListActivity> postsOfBorrowed(String code, String[] cdb, String author) throws Exception {
        signIn(code);
        // The token of the user just signed in, read from the application, so the borrowing
        // belongs to that user and shows in that user's home list.
        cdb[0] = borrow(TongApplication.getMineInfo(RuntimeEnvironment.getApplication()).access_token);
        if (author != null) {
            // With an author, that user writes one post on the borrowed power bank before the list
            // is opened, which is why the wait below then expects exactly one row.
            Flow.call("/cdt/waifAdd", "access_token", author, "cdb", cdb[0], "content", "谁拿到这个充电宝，记得多喝水", "picName", "sea.png");
        }
        // A second MainActivity, started directly and kept in home; the one signIn returned is not
        // used here.
        home = Flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView borrowings = list(home, R.id.main_content_list);
        Flow.until(() -> borrowings.getAdapter() != null && adapter(borrowings).getCount() > 0);
        tap(borrowings, 0);
        ActivityController<WaifCommentListActivity> posts = open(WaifCommentListActivity.class);
        ListView list = list(posts.get(), R.id.whisper_list);
        // With no author, the screen must show its no-posts layout; with one, the adapter must
        // hold exactly one post.
        Flow.until(() -> author == null ? posts.get().findViewById(R.id.lin_no_waif).getVisibility() == View.VISIBLE
                : list.getAdapter() != null && adapter(list).getCount() == 1);
        return posts;
    }

    /** Hands the send page a picture the way a user picks one, and returns the picture file. */
    interface Picture {
        /**
         * Returns the file whose path the send page should afterwards report for its first
         * selected image.
         */
        File choose(Activity send) throws Exception;
    }

    /** A picture as the server stand-in serves it, in a file named like name. */
    static File picture(String name) throws Exception {
        // name is the temp-file prefix, so the file is called name plus random digits and ".png"
        // in the temp directory; its bytes come from the server's /img/cat.png.
        File picture = File.createTempFile(name, ".png");
        try (InputStream in = new URL(System.getProperty("laidian.api") + "/img/cat.png").openStream()) {
            Files.write(picture.toPath(), in.readAllBytes());
        }
        return picture;
    }

    /**
     * Writes a post on the power bank (cdb) from its posts' write button, with the picture that
     * picture hands the send page; sends it and returns the power bank's list once it shows the
     * post, whose picture is checked to be the one uploaded.
     */
    ListView postWith(ActivityController<WaifCommentListActivity> posts, String cdb, Picture picture) throws Exception {
        posts.get().findViewById(R.id.cdb_write).performClick();
        // The post list is paused while the send page is in front; the wait after the later resume
        // expects the list to be reloaded holding the new post.
        posts.pause();
        Activity send = open(SendPageActivity.class).get();

        // An empty text is refused before anything is sent.
        send.findViewById(R.id.head_title_right).performClick();
        assertEquals("留言不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, send.findViewById(R.id.sends).getVisibility());

        ((TextView) send.findViewById(R.id.write_editText)).setText("借到就是缘分，祝你满格");
        send.findViewById(R.id.head_title_right).performClick();
        // With text present, this tap fills the first entry of SendDataManager's selected-image
        // list. The test waits for that path before choosing, so the chosen file's path can be
        // seen replacing it.
        Flow.until(() -> SendDataManager.getInstance().getTempSelectImageList().get(0).getImagePath() != null);
        File chosen = picture.choose(send);
        // The choice has taken effect once that first entry's path equals the returned file's path
        // exactly.
        Flow.until(() -> chosen.getPath().equals(SendDataManager.getInstance().getTempSelectImageList().get(0).getImagePath()));
        // The third tap sends the post; the page finishing and the success toast mark the server's
        // acceptance.
        send.findViewById(R.id.head_title_right).performClick();
        Flow.until(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Back on the list, the post is there with the uploaded picture.
        posts.resume();
        ListView list = list(posts.get(), R.id.whisper_list);
        Flow.until(() -> list.getAdapter() != null && adapter(list).getCount() == 1);
        WhisperModul post = (WhisperModul) adapter(list).getItem(0);
        assertEquals("借到就是缘分，祝你满格", post.getContent());
        assertEquals(cdb, post.getCdb());
        // The bytes compared sit beside the chosen file under its name prefixed with "compress_".
        // For example, /tmp/gallery42.png is compared via /tmp/compress_gallery42.png, and the
        // server must serve exactly those bytes at picHost plus picName.
        byte[] sent = Files.readAllBytes(new File(chosen.getParent(), "compress_" + chosen.getName()).toPath());
        try (InputStream in = new URL(post.getPicHost() + post.getPicName()).openStream()) {
            assertTrue(Arrays.equals(sent, in.readAllBytes()));
        }
        return list;
    }

    /** Destroys the screens that the test started (Flow.closeAll). */
    @After
    public void closeAll() {
        Flow.closeAll();
    }

    @Test
    public void postWithGalleryPictureIsUploadedListedOnThePowerBankAndOpensWithIt() throws Exception {
        String[] cdb = new String[1];
        ActivityController<WaifCommentListActivity> posts = postsOfBorrowed("post" + run, cdb, null);
        // The gallery hands back a picture file.
        ListView list = postWith(posts, cdb[0], send -> {
            File picture = picture("gallery");
            send.findViewById(R.id.write_tuku).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
            shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            return picture;
        });
        WhisperModul post = (WhisperModul) adapter(list).getItem(0);
        // The full picture address, later looked up among the image loader's memory-cache keys to
        // show that the detail page loaded exactly this upload.
        String url = post.getPicHost() + post.getPicName();

        // It opens with its picture and text.
        tap(list, 0);
        Activity page = open(ViewPageActivity.class).get();
        ListView detail = list(page, R.id.main_listview);
        // The first child after the header views is the post itself; waiting for it means the list
        // is laid out with at least one data row.
        Flow.until(() -> detail.getAdapter() != null && detail.getChildCount() > detail.getHeaderViewsCount());
        View header = detail.getChildAt(detail.getHeaderViewsCount());
        Flow.until(() -> header.findViewById(R.id.image_content) != null
                && ((ImageView) header.findViewById(R.id.image_content)).getDrawable() != null);
        assertTrue(ImageLoader.getInstance().getMemoryCache().keys().toString().contains(url));
        assertTrue(Flow.texts(header).contains("借到就是缘分，祝你满格"));
        // The first post's number shows before any swipe.
        assertTrue(((TextView) header.findViewById(R.id.indexText)).getText().toString().startsWith("1/"));
    }

    /**
     * Robolectric's ImageDecoder leaves the file descriptor of a picture Uri (ImageView.setImageURI)
     * to a native method it does not shadow on Android 12 and later: it reads the file as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Replaces only the file-descriptor variant of nCreate, and only when the emulated SDK is
         * 31 or higher; lower levels keep ShadowImageDecoder's behaviour.
         */
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source) {
            // length and animated are unused; the descriptor is wrapped in a stream and decoded
            // through the stream path with an 8192-byte read buffer.
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], source);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void postWithCameraPictureCroppedShowsOnThePageAndIsUploaded() throws Exception {
        String[] cdb = new String[1];
        postWith(postsOfBorrowed("camera" + run, cdb, null), cdb[0], send -> {
            // The camera app writes its photo to the Uri it is given.
            ImageView shown = send.findViewById(R.id.send_headimg);
            Flow.until(() -> shown.getDrawable() != null);
            send.findViewById(R.id.waif_carme_open).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(send).getNextStartedActivityForResult();
            // The photo is written through the content resolver to the camera request's
            // EXTRA_OUTPUT Uri; the result that follows carries no data, so the page must read the
            // photo from that Uri.
            try (OutputStream out = send.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(picture("camera").toPath()));
            }
            shadowOf(send).receiveResult(camera.intent, Activity.RESULT_OK, null);

            // The crop app reads it and writes it back at the size asked for.
            ShadowActivity.IntentForResult crop = shadowOf(send).getNextStartedActivityForResult();
            // The crop request must grant write permission on its Uris, since the crop step writes
            // its output into EXTRA_OUTPUT.
            assertTrue((crop.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
            Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // outputX is the side length the page asks for. The picture read from the request's
            // data Uri is scaled onto a square of that side, for example 300 by 300 when outputX
            // is 300, and written as PNG to the output Uri.
            int size = crop.intent.getIntExtra("outputX", 0);
            BufferedImage cut = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            try (InputStream in = send.getContentResolver().openInputStream(crop.intent.getData());
                 OutputStream out = send.getContentResolver().openOutputStream(cropped)) {
                cut.getGraphics().drawImage(ImageIO.read(in), 0, 0, size, size, null);
                ImageIO.write(cut, "png", out);
            }
            shadowOf(send).receiveResult(crop.intent, Activity.RESULT_OK, null);
            // The preview's bitmap width equal to outputX shows that the page displays the cropped
            // picture and not the camera photo.
            assertEquals(size, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
            // The cropped file lies in the app's image-capture directory under the output Uri's
            // last path segment; postWith then compares its compress_ copy with the upload.
            return new File(DataPathManager.getInstance().getImageCapturePath(), cropped.getLastPathSegment());
        });
    }

    @Test
    public void commentAndLikeShowInThePostAndOwnCommentCanBeDeleted() throws Exception {
        // A separate user's token; that user writes the post the signed-in reader then comments on
        // and likes.
        String author = someone("author" + run).get("access_token").getAsString();
        ActivityController<WaifCommentListActivity> posts = postsOfBorrowed("reader" + run, new String[1], author);
        tap(list(posts.get(), R.id.whisper_list), 0);
        Activity page = open(ViewPageActivity.class).get();
        ListView detail = list(page, R.id.main_listview);
        // The like image belongs to the loaded page; its presence marks the detail page as ready
        // for the comment and like taps.
        Flow.until(() -> detail.getAdapter() != null && page.findViewById(R.id.bbs_top_zan_image) != null);

        ((TextView) page.findViewById(R.id.et_massage)).setText("写得真好");
        page.findViewById(R.id.ib_massage).performClick();
        // The detail adapter holds the post at position 0 followed by its comments, so a count of
        // two means the comment was added.
        Flow.until(() -> adapter(detail).getCount() == 2);
        page.findViewById(R.id.bbs_top_zan_image).performClick();
        Flow.until(() -> "1".equals(((TextView) page.findViewById(R.id.bbs_top_zan_count)).getText().toString()));
        // Lets pending work run for 500 ms before the comment text and the like grid are read.
        Flow.idle(500);
        assertTrue(Flow.texts(detail).contains("写得真好"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.bbs_top_zan_grid).getVisibility());
        // One child in the like grid matches the one like given.
        assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.bbs_top_zan_grid)).getChildCount());

        // The reader's own comment: a tap asks, and OK deletes it.
        tap(detail, 1);
        android.app.AlertDialog ask = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("删除这条评论？", shadowOf(ask).getMessage().toString());
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.until(() -> adapter(detail).getCount() == 1);
        WhisperModul post = (WhisperModul) adapter(list(posts.get(), R.id.whisper_list)).getItem(0);
        // The server's comment list uses type 1 for comments and type 2 for likes. The id goes
        // through an int cast before becoming text, so a value such as 12.0 is sent as 12.
        JsonObject comments = Flow.call("/cdt/waifCommentGetList", "waifId", "" + (int) post.getId(), "type", "1", "sortTime", "");
        assertEquals(0, comments.getAsJsonArray("data").size());
        JsonObject likes = Flow.call("/cdt/waifCommentGetList", "waifId", "" + (int) post.getId(), "type", "2", "sortTime", "");
        // Deleting the comment leaves the like in place.
        assertEquals(1, likes.getAsJsonArray("data").size());
    }

    @Test
    public void aPostTheServerRefusesDoesNotHoldUpTheNextOne() throws Exception {
        ActivityController<WaifCommentListActivity> posts = postsOfBorrowed("queue" + run, new String[1], null);
        // Two posts in turn. The first is 106 copies of one character, since new char[106] holds
        // 106 NUL characters that are each replaced. The second has four characters. The expected
        // toast switches above 105, so the first must be refused and the second accepted.
        for (String text : new String[]{new String(new char[106]).replace('\0', '长'), "短短一句"}) {
            posts.get().findViewById(R.id.cdb_write).performClick();
            Activity send = open(SendPageActivity.class).get();
            ((TextView) send.findViewById(R.id.write_editText)).setText(text);
            send.findViewById(R.id.head_title_right).performClick();
            // With no picture chosen, the first selected image gets a path starting with "http".
            // String.valueOf turns a null path into "null", so the check stays false instead of
            // throwing while nothing is set yet.
            Flow.until(() -> String.valueOf(SendDataManager.getInstance().getTempSelectImageList().get(0).getImagePath()).startsWith("http"));
            send.findViewById(R.id.head_title_right).performClick();
            Flow.until(send::isFinishing);
            assertEquals(text.length() > 105 ? "发布失败" : "发布成功", ShadowToast.getTextOfLatestToast());
        }
        // Pausing and resuming reloads the list; only the accepted post may be listed, one row in
        // all.
        posts.pause().resume();
        shown(posts.get(), R.id.whisper_list, "短短一句");
        assertEquals(1, adapter(list(posts.get(), R.id.whisper_list)).getCount());
    }

    /** The row of the list that shows text, by its adapter position, or -1. */
    static int rowOf(ListView list, String text) {
        // The null-adapter check ends the loop at once, returning -1, while the list is not yet
        // filled. Each row is built fresh from the adapter and searched through Flow.texts.
        for (int i = 0; list.getAdapter() != null && i < adapter(list).getCount(); i++) {
            if (Flow.texts(adapter(list).getView(i, null, list)).contains(text)) return i;
        }
        return -1;
    }

    static int size(String path, String... kv) {
        try {
            // Counts the data array of a server list; any failure of the call is rethrown as an
            // AssertionError, which fails the test.
            return Flow.call(path, kv).getAsJsonArray("data").size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static ListView shown(Activity a, int id, String text) {
        ListView list = list(a, id);
        // Waits until some row shows the text, then returns the list so callers can tap or read
        // it.
        Flow.until(() -> rowOf(list, text) >= 0);
        return list;
    }

    @Test
    public void likesAndRepliesReachTheAuthorWhoAnswersFromHisReceivedReplies() throws Exception {
        // The author signs in on the older splash; the older home signs in to the chat as well.
        Activity home = signIn("writer" + run);
        // The chat connection must be up before posts are made; the test ends by checking that it
        // goes down again after the sign-out.
        Flow.until(() -> ConnectionManager.getInstance().isConnected());
        String mine = TongApplication.getMineInfo(home).access_token;
        // The post goes on a power bank id built from run rather than a borrowed one, and its id
        // is kept for the reader's like and comment.
        String id = Flow.call("/cdt/waifAdd", "access_token", mine, "cdb", "CDB" + run, "content", "今天的风很温柔",
                "picName", "sky.png").getAsJsonObject("data").get("id").getAsString();
        String reader = someone("fan" + run).get("access_token").getAsString();
        // Type 2 with empty content is a like and type 1 with content is a comment, the same types
        // the comment test reads back.
        Flow.call("/cdt/waifCommentAdd", "access_token", reader, "waifId", id, "type", "2", "content", "");
        Flow.call("/cdt/waifCommentAdd", "access_token", reader, "waifId", id, "type", "1", "content", "同感");

        // Messages: the likes and the replies rows.
        home.findViewById(R.id.msg_center).performClick();
        Activity messages = open(MessageActivity.class).get();
        ListView rooms = shown(messages, R.id.message_list_view, "收到的赞");
        // rowOf finds the likes row by its text, wherever it sits in the message list.
        tap(rooms, rowOf(rooms, "收到的赞"));
        // The received-likes screen lists the liker by the nickname someone gave, and its first
        // row also shows the liked post's text.
        ListView zans = shown(open(BeiZanActivity.class).get(), R.id.beireply_list, "微信用户fan" + run);
        assertTrue(Flow.texts(adapter(zans).getView(0, null, zans)).contains("今天的风很温柔"));
        // The message screen is still built, so its list can be tapped again for the replies row.
        tap(rooms, rowOf(rooms, "收到的回复"));
        Activity received = open(BeiReplyActivity.class).get();
        ListView replies = shown(received, R.id.beireply_list, "同感");

        // Answering from the list.
        adapter(replies).getView(0, null, replies).findViewById(R.id.ReplyBtn).performClick();
        // The reply button on a fresh row view must bring up the screen's input bar before text
        // can be sent.
        assertEquals(View.VISIBLE, received.findViewById(R.id.send_LL).getVisibility());
        ((TextView) received.findViewById(R.id.inpput_view)).setText("谢谢你");
        received.findViewById(R.id.send).performClick();
        Flow.until(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The answer must reach the reader as the first type-1 entry in the reader's own comment
        // list on the server.
        JsonObject toReader = Flow.call("/cdt/waifCommentByUserList", "access_token", reader, "type", "1", "sortTime", "");
        assertEquals("谢谢你", toReader.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());

        // The author's own page: its menu opens the likes given and the comments written.
        home.findViewById(R.id.head).performClick();
        Activity page = open(MeSettingActivity.class).get();
        page.findViewById(R.id.me_setting_more_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_reply_button).performClick();
        // The author's written comments list the answer, and the row holding it also shows the
        // comment it answers.
        ListView written = shown(open(ReplyActivity.class).get(), R.id.mainListView, "谢谢你");
        assertTrue(Flow.texts(adapter(written).getView(0, null, written)).contains("同感"));
        // A like given: the row shows the post's author, and the name opens the author's page.
        String liked = Flow.call("/cdt/waifAdd", "access_token", reader, "cdb", "CDB" + run, "content", "雨后有彩虹",
                "picName", "sky.png").getAsJsonObject("data").get("id").getAsString();
        // The author likes the reader's new post, so the given-likes list gains a row naming the
        // reader.
        Flow.call("/cdt/waifCommentAdd", "access_token", mine, "waifId", liked, "type", "2", "content", "");
        page.findViewById(R.id.me_setting_more_menu).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_zan_button).performClick();
        ListView given = shown(open(ZanActivity.class).get(), R.id.zan_list, "微信用户fan" + run);
        adapter(given).getView(0, null, given).findViewById(R.id.user_name).performClick();
        // Tapping the name on that row opens ViewPageActivity, whose title must show the reader's
        // nickname.
        assertEquals("微信用户fan" + run,
                ((TextView) open(ViewPageActivity.class).get().findViewById(R.id.title_name)).getText().toString());

        // Signed out again (the server's force-exit push), as the chat leaves no one signed in.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lantavo.tong.leancloud.push")
                .putExtra("com.avos.avoscloud.Data", "{\"alert\":\"\",\"args\":\"{\\\"pushType\\\":\\\"-2\\\"}\"}"));
        // The push must bring up the exit dialog fragment tagged mExitDialog; the short idle lets
        // its dialog be created before its OK view is clicked.
        Flow.until(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("mExitDialog") != null);
        Flow.idle(100);
        ((DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("mExitDialog"))
                .getDialog().findViewById(R.id.ok).performClick();
        // After OK, the chat connection must drop, so the test ends with no one connected.
        Flow.until(() -> !ConnectionManager.getInstance().isConnected());
    }

    @Test
    public void followingTheAuthorShowsInTheFollowListAndTheAuthorsFans() throws Exception {
        JsonObject author = someone("star" + run);
        ActivityController<WaifCommentListActivity> posts = postsOfBorrowed("follower" + run, new String[1],
                author.get("access_token").getAsString());
        // The follower's own nickname, looked for later among the author's fans.
        String me = TongApplication.getMineInfo(RuntimeEnvironment.getApplication()).nickName;

        // The author's home page from the post's head, and follow.
        ListView list = list(posts.get(), R.id.whisper_list);
        // The head image in the post's row opens the author's MeSettingActivity.
        adapter(list).getView(0, null, list).findViewById(R.id.Tong_head_image).performClick();
        Activity star = open(MeSettingActivity.class).get();
        View follow = star.findViewById(R.id.me_setting_follow_btn);
        Flow.until(() -> follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        // The follow counts as done once the server's type-2 follow list for the author's user
        // name holds exactly one entry.
        Flow.until(() -> size("/cdt/userFollowGetList", "userName", author.getAsJsonObject("user").get("userName").getAsString(),
                "type", "2", "sortTime", "") == 1);

        // The author's fans, from the top of the page.
        ListView top = list(star, R.id.paged_list_view);
        // The first row of the author's page holds the fans entry.
        adapter(top).getView(0, null, top).findViewById(R.id.me_waitget_fan_layout).performClick();
        shown(open(MyFansListActivity.class).get(), R.id.lv_main, me);

        // The follower's own page from the drawer, then whom he follows.
        home.findViewById(R.id.head).performClick();
        // Uses the home field set by postsOfBorrowed to open the follower's own page.
        Activity own = open(MeSettingActivity.class).get();
        ListView ownTop = list(own, R.id.paged_list_view);
        Flow.until(() -> ownTop.getAdapter() != null && adapter(ownTop).getCount() > 0);
        // The first row of the follower's own page holds the entry for whom he follows; the wait
        // above ensures the row exists.
        adapter(ownTop).getView(0, null, ownTop).findViewById(R.id.me_waitget_findation_layout).performClick();
        // 微信用户star plus run is the nickname someone gave the author.
        shown(open(MyFollowListActivity.class).get(), R.id.mainlistview, "微信用户star" + run);
    }
}
