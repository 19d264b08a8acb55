/*
 * Tests the chat part of the older app under Robolectric. Each user signs in on the older splash
 * screen and waits for the chat connection. Each user then leaves through the server's force-exit
 * push, so two users can take turns in one process. Chat and list screens are built from intents
 * the app started (next) or from intents made here (start). They are kept as ActivityControllers
 * so that tests can pause, stop and destroy them as a user leaving would. Helpers read a chat
 * screen through its ChatMessageAdapter and find conversation rows by their text. Message statuses
 * are compared as numbers: at least 2 once sent, 3 on a message the other side has received, and 4
 * on failure.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.avoscloud.chat.ui.view.BasePullListView;
import com.avoscloud.leanchatlib.adapter.ChatMessageAdapter;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.utils.ChatFileUtil;
import com.avoscloud.leanchatlib.view.PlayButton;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.MessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Chat sign-in on the older home, conversation list, chat screen, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * One six-digit suffix per test instance is shared by that test's users, so "chatA" + run and
     * "chatB" + run stay apart from other runs and from each other.
     */
    private final int run = 100000 + new Random().nextInt(900000);

    /** Signs in on the older splash screen; the older home then signs in to the chat. */
    private static Activity home(String code) {
        Activity home = OldHomeTest.signIn(code);
        // The home signs in to the chat after it opens. Waiting for the connection keeps the first
        // send of a test from racing it.
        Flow.until(() -> ConnectionManager.getInstance().isConnected());
        return home;
    }

    /** The server's force-exit push shows the tip on the older home; its OK signs out. */
    private static void signOut(Activity home) {
        // The push carries pushType -2 inside its args string, which the older home answers with
        // its exit dialog.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lantavo.tong.leancloud.push")
                .putExtra("com.avos.avoscloud.Data", "{\"alert\":\"账号在其他设备登录\",\"args\":\"{\\\"pushType\\\":\\\"-2\\\"}\"}"));
        Flow.until(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("mExitDialog") != null);
        Flow.idle(100);
        DialogFragment tip = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("mExitDialog");
        tip.getDialog().findViewById(R.id.ok).performClick();
        // Once OK is tapped, the chat connection must be closed and no AVUser left, so that the
        // next home() can sign in a different user.
        Flow.idle(200);
        assertFalse(ConnectionManager.getInstance().isConnected());
        assertNull(AVUser.getCurrentUser());
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        return Flow.build(cls, intent);
    }

    /** The screen the app started last, kept so that the test can leave it as a user does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        // Fails right away when the next started intent targets some other screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private static android.widget.Adapter unwrap(android.widget.Adapter adapter) {
        // A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so
        // the wrapped one is taken to reach the app's own adapter.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static ChatMessageAdapter bubbles(Activity chat) {
        PullToRefreshListView list = chat.findViewById(R.id.pull_list_view);
        ListView view = list.getRefreshableView();
        return (ChatMessageAdapter) unwrap(view.getAdapter());
    }

    private static List<String> texts(Activity chat) {
        List<String> out = new ArrayList<>();
        ChatMessageAdapter adapter = bubbles(chat);
        // Before the chat screen has set its adapter, this returns an empty list, not null.
        if (adapter != null) for (MessageRecord m : adapter.getItems()) out.add(m.getText());
        return out;
    }

    private static View bubble(Activity chat, int position) {
        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pull_list_view)).getRefreshableView();
        // Passing a null convertView builds a fresh bubble from the adapter's current item, not
        // the view that is on screen.
        return bubbles(chat).getView(position, null, list);
    }

    private static void type(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.activity_chat_et_content)).setText(text);
        // The keyboard button sends what the field holds, including an empty text.
        chat.findViewById(R.id.activity_chat_btn_keyboard).performClick();
    }

    private static void sent(Activity chat, int count) {
        // Waits until the list holds count messages and the last one has reached status 2 or more.
        Flow.until(() -> bubbles(chat).getCount() == count && bubbles(chat).getItems().get(count - 1).getStatus() >= 2);
    }

    /** The finger scrolls the list to its top, then drags it down and lets go. */
    private static void pullDown(PullToRefreshListView pull) {
        // The list is first put at its top and left to settle, because only a list at its top
        // turns a downward drag into a pull.
        pull.getRefreshableView().setSelection(0);
        Flow.idle(500);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        // The finger starts at y 20 and moves in steps of 20 from 40 to 800, 39 moves in all.
        // Every event carries the same time t.
        for (int y = 40; y <= 800; y += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** The conversation list's row showing name, or null. */
    private static View row(Activity list, String name) {
        BasePullListView<?> pull = list.findViewById(R.id.message_list_view);
        ListView view = pull.getRefreshableView();
        android.widget.Adapter adapter = unwrap(view.getAdapter());
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            if (Flow.texts(row).contains(name)) {
                // The tag stores the adapter index plus the header count, which is the position
                // ListView expects for item clicks. For example, index 0 under one header becomes
                // position 1.
                row.setTag(R.id.text_tv, i + view.getHeaderViewsCount());
                return row;
            }
        }
        return null;
    }

    private static void tap(Activity list, View row) {
        ListView view = ((BasePullListView<?>) list.findViewById(R.id.message_list_view)).getRefreshableView();
        int position = (Integer) row.getTag(R.id.text_tv);
        // The stored position is passed both as position and as id, since tests only look at which
        // conversation opens.
        view.performItemClick(row, position, position);
    }

    /** Destroys the screens that the test started (Flow.closeAll). */
    @After
    public void closeAll() {
        Flow.closeAll();
    }

    @Test
    public void twoUsersExchangeTextWithUnreadCountAndReceipt() {
        String codeA = "chatA" + run, codeB = "chatB" + run;
        // B has signed in before, so others can find B's chat account.
        Activity homeB = home(codeB);
        UserInfo b = TongApplication.getMineInfo(homeB);
        signOut(homeB);

        // A opens a chat with B as the nearby-people list does, and sends a text.
        Activity homeA = home(codeA);
        UserInfo a = TongApplication.getMineInfo(homeA);
        // The extras are the ones the nearby-people list passes, naming the other user for the
        // conversation.
        ActivityController<ChatRoomActivity> chatA = start(ChatRoomActivity.class,
                new Intent(homeA, ChatRoomActivity.class).putExtra("conv_other_user_id", b.getLeancloudClientId())
                        .putExtra("conv_user_name", b.getUserName()).putExtra("conv_nick_name", b.getNickName()));
        assertEquals(b.getNickName(), ((TextView) chatA.get().findViewById(R.id.titleView)).getText().toString());
        Flow.until(() -> bubbles(chatA.get()) != null);
        type(chatA.get(), "你好");
        sent(chatA.get(), 1);
        // The chat screen is closed before signing out, so A leaves as a user does.
        chatA.pause().stop().destroy();
        signOut(homeA);

        // B sees it in the conversation list with an unread count, and in the chat screen.
        homeB = home(codeB);
        homeB.findViewById(R.id.msg_center).performClick();
        ActivityController<MessageActivity> listB = next(MessageActivity.class);
        Flow.until(() -> row(listB.get(), a.getNickName()) != null);
        View row = row(listB.get(), a.getNickName());
        assertTrue(Flow.texts(row).contains("你好"));
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_tv)).getText().toString());
        tap(listB.get(), row);
        ActivityController<ChatRoomActivity> chatB = next(ChatRoomActivity.class);
        Flow.until(() -> texts(chatB.get()).contains("你好"));
        // Opening it cleared the count.
        listB.pause().resume();
        Flow.until(() -> row(listB.get(), a.getNickName()).findViewById(R.id.unread_tv).getVisibility() == View.GONE);

        // B's answer reaches A, and A's first message comes back marked as received.
        type(chatB.get(), "收到");
        sent(chatB.get(), 2);
        chatB.pause().stop().destroy();
        signOut(homeB);
        homeA = home(codeA);
        homeA.findViewById(R.id.msg_center).performClick();
        ActivityController<MessageActivity> listA = next(MessageActivity.class);
        Flow.until(() -> row(listA.get(), b.getNickName()) != null
                && Flow.texts(row(listA.get(), b.getNickName())).contains("收到"));
        // B's reply is the one unread message on A's side, so the count reads 1.
        assertEquals("1", ((TextView) row(listA.get(), b.getNickName()).findViewById(R.id.unread_tv)).getText().toString());
        tap(listA.get(), row(listA.get(), b.getNickName()));
        ActivityController<ChatRoomActivity> chatA2 = next(ChatRoomActivity.class);
        Flow.until(() -> texts(chatA2.get()).size() == 2);
        assertEquals("[你好, 收到]", texts(chatA2.get()).toString());
        // A's own first message has status 3, and its bubble shows no sending mark.
        assertEquals(3, bubbles(chatA2.get()).getItems().get(0).getStatus());
        assertEquals(View.GONE, bubble(chatA2.get(), 0).findViewById(R.id.layout_sending_right).getVisibility());
    }

    @Test
    public void chatScreenSendsImageAndVoiceSkipsEmptyTextAndPagesHistoryByEight() throws Exception {
        // The older home has made the team conversation; its row opens the chat screen.
        Activity home = home("chatC" + run);
        home.findViewById(R.id.msg_center).performClick();
        ActivityController<MessageActivity> list = next(MessageActivity.class);
        String team = list.get().getString(R.string.franchiser_name);
        Flow.until(() -> row(list.get(), team) != null);
        tap(list.get(), row(list.get(), team));
        ActivityController<ChatRoomActivity> chat = next(ChatRoomActivity.class);
        Flow.until(() -> bubbles(chat.get()) != null);

        // An empty text is not sent: after idling, the adapter still holds no message.
        type(chat.get(), "");
        Flow.idle(500);
        assertEquals(0, bubbles(chat.get()).getCount());

        // Each text is waited on until sent before the next is typed, so 消息1 to 消息8 are stored in
        // that order.
        for (int i = 1; i <= 8; i++) {
            type(chat.get(), "消息" + i);
            sent(chat.get(), i);
        }

        // A picture from the picker.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.get().findViewById(R.id.activity_chat_btn_more).performClick();
        chat.get().findViewById(R.id.activity_chat_btn_pick_image).performClick();
        Intent pick = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        // The image button starts the picker for a result with ACTION_OPEN_DOCUMENT, and that same
        // intent is answered with the file's Uri.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(chat.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        sent(chat.get(), 9);
        assertNotNull(((ImageView) bubble(chat.get(), 8).findViewById(R.id.image)).getDrawable());

        // A voice message: held for two seconds while the microphone fills the recording.
        chat.get().findViewById(R.id.activity_chat_voice_mode).performClick();
        View record = chat.get().findViewById(R.id.activity_chat_btn_record_voice);
        assertEquals(View.VISIBLE, record.getVisibility());
        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A few bytes are written to the recording path while the button is held, so the release
        // finds a recorded file.
        try (FileOutputStream out = new FileOutputStream(ChatFileUtil.getAudioSavePath())) {
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
        }
        // The two-second hold keeps the recording long enough to be sent when released.
        Flow.idle(2000);
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        sent(chat.get(), 10);
        PlayButton voice = bubble(chat.get(), 9).findViewById(R.id.play_button);
        // The voice bubble points to a file that exists on disk.
        assertTrue(new File(voice.getPath()).exists());

        // Opened again, the screen shows the latest 8; pulling down brings the 2 before them.
        chat.pause().stop().destroy();
        tap(list.get(), row(list.get(), team));
        ActivityController<ChatRoomActivity> again = next(ChatRoomActivity.class);
        // The conversation now holds ten messages: 消息1 to 消息8, the image and the voice. Reopening
        // shows the latest eight, which begin at 消息3.
        Flow.until(() -> bubbles(again.get()) != null && bubbles(again.get()).getCount() == 8);
        assertEquals("消息3", bubbles(again.get()).getItems().get(0).getText());
        // Pulling down loads the two earlier messages, so the list starts at 消息1 and holds ten.
        pullDown(again.get().findViewById(R.id.pull_list_view));
        Flow.until(() -> bubbles(again.get()).getCount() == 10);
        assertEquals("消息1", bubbles(again.get()).getItems().get(0).getText());
    }

    @Test
    public void twoFailedTextsResentOneAfterAnotherTurnSentInPlace() {
        String codeA = "chatD" + run, codeB = "chatE" + run;
        Activity homeA = home(codeA);
        UserInfo a = TongApplication.getMineInfo(homeA);
        // A signs in once only, so that B can address A's chat account.
        signOut(homeA);
        Activity homeB = home(codeB);
        UserInfo b = TongApplication.getMineInfo(homeB);
        ActivityController<ChatRoomActivity> chatB = start(ChatRoomActivity.class,
                new Intent(homeB, ChatRoomActivity.class).putExtra("conv_other_user_id", a.getLeancloudClientId())
                        .putExtra("conv_user_name", a.getUserName()).putExtra("conv_nick_name", a.getNickName()));
        Flow.until(() -> bubbles(chatB.get()) != null);
        type(chatB.get(), "你好");
        sent(chatB.get(), 1);
        chatB.pause().stop().destroy();
        signOut(homeB);
        // The closed chat screen no longer hears of the connection.
        assertEquals(View.GONE, chatB.get().findViewById(R.id.connect_status_view).getVisibility());

        // A opens the chat from the list; the connection goes down and both answers fail.
        homeA = home(codeA);
        homeA.findViewById(R.id.msg_center).performClick();
        ActivityController<MessageActivity> listA = next(MessageActivity.class);
        Flow.until(() -> row(listA.get(), b.getNickName()) != null);
        tap(listA.get(), row(listA.get(), b.getNickName()));
        ActivityController<ChatRoomActivity> chat = next(ChatRoomActivity.class);
        Flow.until(() -> texts(chat.get()).size() == 1);
        // The id of the oldest message is kept to check later that resending leaves that row as it
        // was.
        String oldestId = bubbles(chat.get()).getItems().get(0).getMessageId();
        AVIMClient client = AVIMClient.getInstance(ConnectionManager.getInstance().getSelfId());
        // Closing the client makes the two sends below fail, each reaching status 4.
        client.close(null);
        for (String text : new String[]{"一", "二"}) {
            type(chat.get(), text);
            // The index of the bubble just added, waited on by the lambda below.
            int row = bubbles(chat.get()).getCount() - 1;
            Flow.until(() -> bubbles(chat.get()).getItems().get(row).getStatus() == 4);
        }

        // Back up, each failed mark is tapped in turn and its row turns into the sent message.
        client.open(null);
        for (int row = 1; row <= 2; row++) {
            int at = row;
            bubble(chat.get(), at).findViewById(R.id.iv_failed_right).performClick();
            Flow.until(() -> bubbles(chat.get()).getItems().get(at).getStatus() == 2);
            assertNotNull(bubbles(chat.get()).getItems().get(at).getMessageId());
            assertEquals(View.GONE, bubble(chat.get(), at).findViewById(R.id.iv_failed_right).getVisibility());
        }
        assertEquals("[你好, 一, 二]", texts(chat.get()).toString());
        assertEquals(oldestId, bubbles(chat.get()).getItems().get(0).getMessageId());
        chat.pause().stop().destroy();
        signOut(homeA);

        // B gets each once.
        homeB = home(codeB);
        homeB.findViewById(R.id.msg_center).performClick();
        ActivityController<MessageActivity> listB = next(MessageActivity.class);
        // An unread count of 2 shows that both resent messages arrived. The idle that follows
        // gives any extra copy time to arrive before the chat is opened.
        Flow.until(() -> row(listB.get(), a.getNickName()) != null
                && ((TextView) row(listB.get(), a.getNickName()).findViewById(R.id.unread_tv)).getText().toString().equals("2"));
        Flow.idle(1000);
        tap(listB.get(), row(listB.get(), a.getNickName()));
        ActivityController<ChatRoomActivity> chatB2 = next(ChatRoomActivity.class);
        // The wait accepts three or more messages, and the exact list compared next then catches
        // any duplicate.
        Flow.until(() -> texts(chatB2.get()).size() >= 3);
        assertEquals("[你好, 一, 二]", texts(chatB2.get()).toString());
    }
}
