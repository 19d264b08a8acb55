/*
 * Runs the app's home screen: a pull-to-refresh list loaded from the server and paged by
 * mSortTime, borrow/return/buy/shop buttons, a navigation drawer, and unread-message badges.
 * onCreate starts network-only location, push-token registration, system-argument and user-info
 * requests, and registers two Handlers with HandlerManager so other components can trigger borrow
 * prompts and push-message fetches. The system-args reply starts a chain: chat login, chat client
 * open, team conversation setup, then storing the team's profile and clearing isNeedPushDelay,
 * which unblocks getPushMessageInfo. base_prefs SharedPreferences carry location, installation id
 * and team conversation data between these steps.
 */
package com.lantavo.tong.ui.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avoscloud.chat.model.ConversationRecord;
import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.chat.model.RecentConversation;
import com.avoscloud.chat.service.UserCache;
import com.avoscloud.leanchatlib.message.ConversationTable;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.message.ChatListDao;
import com.avoscloud.leanchatlib.message.ChatRoomDao;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.avoscloud.leanchatlib.model.MessageEvent;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.TongInfo;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.network.bean.waiflist.DeviceCheckKLineAndCdbBean;
import com.lantavo.tong.network.bean.waiflist.FloaterBean;
import com.lantavo.tong.network.bean.waiflist.ReturnCdbMessageBean;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.push.BatteryMessageNoticeReceiver;
import com.lantavo.tong.ui.adapter.LaidianListAdapter;
import com.lantavo.tong.ui.event.ExitEvent;
import com.lantavo.tong.ui.event.RefreshUserEvent;
import com.lantavo.tong.ui.event.WaitLoadingEvent;
import com.lantavo.tong.ui.fragment.BorrowTipsFragment;
import com.lantavo.tong.ui.fragment.BulletinPromptDialog;
import com.lantavo.tong.ui.fragment.BuyLineSelectDialog;
import com.lantavo.tong.ui.fragment.DisplaySuccessPromptDialog;
import com.lantavo.tong.ui.fragment.NavigationDrawerFragment;
import com.lantavo.tong.ui.fragment.RechargeDialog;
import com.lantavo.tong.ui.fragment.ReturnProcessDialog;
import com.lantavo.tong.ui.fragment.TipsDialog;
import com.lantavo.tong.ui.fragment.TongCostPayTipDialog;
import com.lantavo.tong.ui.fragment.WaitToLoadingFragment;
import com.lantavo.tong.ui.view.NewMessageTip;
import com.lantavo.tong.utils.HandlerManager;
import com.lantavo.tong.utils.MemoryDataManager;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.SharedPreferencesUtil;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools.Storage;
import com.lantavo.tong.zxing.activity.CaptureActivity;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HandlerLeak is suppressed because several anonymous Handler subclasses are kept as fields. The
 * class is its own click listener for the buttons and its own AMap location listener.
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseListActivity implements OnClickListener, AMapLocationListener {
    /**
     * Bus for eventBus
     */
    private Bus bus;

    private ImageView mBuy;
    private ImageView mBorrow;
    private ImageView mReturn;
    private ImageView mShop;
    /**
     * 侧边栏
     */
    NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Container that addMessageTip decorates with, or clears of, the NewMessageTip badge.
     */
    private FrameLayout mMenuLayout;
    /**
     * 侧边栏
     */
    private View mMenuBtn;
    /**
     * 正在加载的进度条
     */
    LinearLayout mWaitProgressBarLayout;
    /**
     * 空空的logo图和提示语
     */
    LinearLayout mLogoView;
    /**
     * Row adapter for the main list. It is replaced when a first page arrives (mSortTime is 0) and
     * appended to for later pages.
     */
    LaidianListAdapter mAdapter;
    public BulletinPromptDialog mBulletinDialog;
    /**
     * Conversation table from ConnectionManager. It is assigned in getPushMessageInfo and
     * openChatClient, and read from a worker thread in refreshPushMessageCount to add unread
     * counts.
     */
    ConversationTable mRoomsTable;
    /**
     * 等待的dialog
     */
    public WaitToLoadingFragment mWaitFragment;

    /**
     * Device-check result carried in by scan intents. Its popup title and message feed the
     * recharge and borrow-tip dialogs.
     */
    public DeviceCheckKLineAndCdbBean mDeviceCheckBean;
    /**
     * First cdb string returned by the push-message request.
     */
    String mCdb;
    /**
     * Last system arguments passed to showBulletinPrompt, or read from the serialized cache when
     * none was passed.
     */
    systemArgsGetBean mSystemArgsGetBean;
    private RechargeDialog mRechargeDialog;
    public TipsDialog mExitDialog;
    public TongCostPayTipDialog mCostPayTipDialog;
    private TipsDialog mBorrowOkPrompt;
    private FeedbackAgent fb;
    /**
     * 成本提示框
     */
    View mCostPromptMenu;
    private BuyLineSelectDialog mBuyLineSelectDialog;
    /**
     * lineType, checkHistory, fromWhere, fromUserName and terminalId are copied from intent extras
     * in onNewIntent or checkMoneyEnoughOrNot, then read by doWithCaptureScanResult to build the
     * borrow-tip arguments.
     */
    public int lineType;
    public String checkHistory, fromWhere, fromUserName, terminalId;
    private BorrowTipsFragment mBorrowTipDialog;

    /**
     * Set to true when a scan result led to the borrow-tip dialog. The next onResume consumes it
     * to skip one list refresh, then resets it.
     */
    public boolean isFromScanResult = false;

    /**
     * Push counts accumulated across requests. It is written on the worker thread in
     * refreshPushMessageCount.
     */
    public ReturnCdbMessageBean mReturnCdbMessageBean;

    private ReturnProcessDialog mReturnProcessDialog;
    /**
     * Non-null only after the first successful location fix registered it. onDestroy uses that to
     * decide whether to unregister.
     */
    private BatteryMessageNoticeReceiver mBatteryReceiver;
    private DisplaySuccessPromptDialog mPromptDialog;
    private Handler mPushMessageRecieveSuccedHandler;
    private Handler mPushMessageRecieveReturnHandler;
    /**
     * 定位
     */
    private LocationManagerProxy mAMapLocationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before any findViewById, and both buses are
        // registered before the network requests whose results may post events.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bus = TongApplication.getBus();
        bus.register(this);
        EventBus.getDefault().register(this);
        initLocationMap();
        addPushToken();
        getSystemArgs(true);
        setUpUmengFeedback();
        getUserInfo();
        // Its visibility is switched by the getSystemArgs reply; a click re-shows the bulletin
        // from the cached system arguments.
        mCostPromptMenu = findViewById(R.id.cost_promp_menu);
        mCostPromptMenu.setOnClickListener(this);

        mLogoView = (LinearLayout) findViewById(R.id.logo_layout);
        mWaitProgressBarLayout = (LinearLayout) findViewById(R.id.progress_layout);

        mBorrow = (ImageView) findViewById(R.id.borrow_btn);
        mBorrow.setOnClickListener(this);
        mReturn = (ImageView) findViewById(R.id.return_btn);
        mReturn.setOnClickListener(this);
        mBuy = (ImageView) findViewById(R.id.buy_btn);
        mBuy.setOnClickListener(this);
        mShop = (ImageView) findViewById(R.id.shop_btn);
        mShop.setOnClickListener(this);
        //侧边栏
        mMenuLayout = (FrameLayout) findViewById(R.id.menu_layout);
        mMenuBtn = findViewById(R.id.menu_btn);
        mMenuBtn.setOnClickListener(this);
        // activity_main 与新版首页共用：老版本的内容默认隐藏，侧边栏在此放入 navigation_drawer
        findViewById(R.id.drawer_layout).setVisibility(View.VISIBLE);
        // The drawer fragment is reused if one is already attached to the container. Otherwise it
        // is added, and executePendingTransactions attaches it at once so setUp below works on a
        // live fragment.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(R.id.navigation_drawer);
        if (mNavigationDrawerFragment == null) {
            mNavigationDrawerFragment = new NavigationDrawerFragment();
            getFragmentManager().beginTransaction().add(R.id.navigation_drawer, mNavigationDrawerFragment).commit();
            getFragmentManager().executePendingTransactions();
        }
        // Links the drawer fragment to the DrawerLayout so isDrawerOpen, openDrawerMenu and
        // closeDrawMenu work from the back key and the menu button.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        mMainListView = (PullToRefreshListView) findViewById(R.id.main_content_list);
        // BOTH allows pull-down and pull-up gestures on the list; the handlers are attached by
        // addPullEvents.
        mMainListView.setMode(Mode.BOTH);
        addPullEvents();
        // The adapter is set before addEvents so the item-click listener can unwrap it.
        mAdapter = new LaidianListAdapter(this);
        mMainListView.setAdapter(mAdapter);
        addEvents();

        // Handler for the KeyBorrowToWaif channel. It expects a Bundle with the prompt text and an
        // int type, and passes them to borrowPromptByType; a missing type reads as 0, which shows
        // no dialog but still refreshes.
        if (mPushMessageRecieveSuccedHandler == null) {
            mPushMessageRecieveSuccedHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    Bundle bundle = msg.getData();
                    String message = bundle.getString("scan_borrow_prompt_pop_message");
                    int type = bundle.getInt("scan_borrow_prompt_pop_type");
                    borrowPromptByType(message, type);
                }
            };
        }

        // Registering under the key lets any sender in the app reach this activity through
        // HandlerManager. The matching removal in onDestroy keeps messages from reaching a
        // destroyed activity.
        HandlerManager.getInstance().addHandler(UConstants.KeyBorrowToWaif, mPushMessageRecieveSuccedHandler);

        if (mPushMessageRecieveReturnHandler == null) {
            // Handler for the push-count channel. It does nothing without a logged-in LeanCloud
            // user. An obj whose string is "-2" forces the logout dialog; any other obj, or none,
            // requests a push-message fetch, which isNeedPushDelay may still block.
            mPushMessageRecieveReturnHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (AVUser.getCurrentUser() != null) {
                        if (msg.obj != null) {
                            if (msg.obj.toString().equals("-2")) {
                                exitLogin(getString(R.string.force_exit));
                                return;
                            }
                            pushMessageControl();
                        } else {
                            pushMessageControl();
                        }
                    }
                }
            };
        }

        HandlerManager.getInstance().addHandler(UConstants.kPushMessageCountReturn, mPushMessageRecieveReturnHandler);

    }

    /**
     * Undoes everything onCreate registered: both buses, both HandlerManager entries, and the
     * battery receiver if a location fix created it.
     */
    protected void onDestroy() {
        bus.unregister(this);
        EventBus.getDefault().unregister(this);
        if (mPushMessageRecieveSuccedHandler != null)
            HandlerManager.getInstance().removeOneHandler(UConstants.KeyBorrowToWaif, mPushMessageRecieveSuccedHandler);
        if (mPushMessageRecieveReturnHandler != null)
            HandlerManager.getInstance().removeOneHandler(UConstants.kPushMessageCountReturn, mPushMessageRecieveReturnHandler);

        if (mBatteryReceiver != null)
            unregisterReceiver(mBatteryReceiver);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Static, so the last back-press time is shared by all instances and survives recreation of
     * the activity.
     */
    private static long mLastBackPressedTime = 0L;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key-down closes an open drawer without touching the timer. Otherwise two presses
        // less than 2000 ms apart finish the activity: a press at 10000 ms shows the toast, a
        // press at 11500 (gap 1500) finishes, and a press at 12500 (gap 2500) only shows the toast
        // again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {//监控/拦截/屏蔽返回键
            if (mNavigationDrawerFragment.isDrawerOpen()) {
                mNavigationDrawerFragment.closeDrawMenu();
            } else {
                long pressTime = System.currentTimeMillis();

                if (pressTime - mLastBackPressedTime < 2 * 1000L) {
                    finish();
                } else {
                    Toast.makeText(this, R.string.press_again_exit, Toast.LENGTH_SHORT).show();
                }
                mLastBackPressedTime = pressTime;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
        // Handled back events return false without calling super, so the default back behaviour
        // never runs for them.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * The list's adapter is wrapped in a HeaderViewListAdapter and click positions count the
     * header rows. So the wrapped adapter is taken out and the header count subtracted: with one
     * header, position 3 opens item 2.
     */
    protected void addEvents() {
        //list每个item的点击事件
        mMainListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((LaidianListAdapter) ((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter())
                        .jumpDetailWaif(position - mMainListView.getRefreshableView().getHeaderViewsCount());
            }
        });
    }

    /**
     * isNeedPushDelay starts true and is set true again on each chat login. It is cleared only
     * after the team conversation profile has been saved, so push data is not fetched before the
     * chat tables exist.
     */
    public void pushMessageControl() {
        if (!isNeedPushDelay)
            getPushMessageInfo();
    }

    /**
     * A null argument falls back to the serialized copy under keySystemArgsGetBean. The parameter
     * shadows the field, hence the explicit this.
     */
    final void showBulletinPrompt(systemArgsGetBean mSystemArgsGetBean) {
        if (mSystemArgsGetBean != null)
            this.mSystemArgsGetBean = mSystemArgsGetBean;
        else
            this.mSystemArgsGetBean = (systemArgsGetBean) SharedPreferencesUtil.getInstance().getSerializable("keySystemArgsGetBean");

        if (this.mSystemArgsGetBean != null) {
            BulletinModul bulletin = this.mSystemArgsGetBean.getBulletin();
            // The bulletin pops up only when isPopup is 1 and the image URL is non-empty. The
            // single dialog instance is added only when not already added, and
            // commitAllowingStateLoss keeps the commit from throwing after state has been saved.
            if (bulletin != null && bulletin.getIsPopup() == 1 && !bulletin.getImageUrl().equals("")) {
                if (mBulletinDialog == null)
                    mBulletinDialog = new BulletinPromptDialog();

                Bundle bundle = new Bundle();
                bundle.putSerializable(UConstants.BulletinData, bulletin);
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                if (!mBulletinDialog.isAdded()) {
                    mBulletinDialog.setArguments(bundle);
                    ft.add(mBulletinDialog, "mBulletinsDialog");
                    ft.commitAllowingStateLoss();
                }
            }
        }
    }

    /**
     * 更新消息数量
     */
    public void addMessageTip() {
        // The badge follows the database's total unread count: any count above 0 adds it and 0
        // removes it. It is called on the main thread from mHandler and from onEvent.
        ChatListDao dao = ChatListDao.getInstance(this);
        int count = dao.getTotalUnreadCount();
        if (count > 0)
            NewMessageTip.addNewMessageTip(mMenuLayout, 0, "", 0, 0);
        else
            NewMessageTip.removeNewMessageTip(mMenuLayout);

    }

    /**
     * Uses the cached installation id when base_prefs has one. Otherwise getLeanCloudInstallId
     * saves the installation, caches the id and posts it itself. The post passes no listener, so
     * its reply is ignored.
     */
    public void addPushToken() {
        SharedPreferences preferences = Storage.getSharedPreferences(this, "base_prefs");

        String installId = preferences.getString("lean_cloud_installation_id", "");
        if (installId.equals("")) {
            getLeanCloudInstallId();
        } else {
            Map<String, String> mBuild = new HashMap<String, String>();
            mBuild.put("lcInstallationId", installId);
            mBuild.put("pushDevice", "1");
            mDataLoader.postData("https://server.example:8088/cdt/pushTokenAdd", mBuild, this, null);
        }

    }

    /**
     * Opens the scanner with from_where "borrow"; the scan outcome comes back to this activity
     * through onNewIntent.
     */
    public void borrowBtnMethod() {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, CaptureActivity.class);
        intent.putExtra("from_where", "borrow");
        startActivity(intent);
    }

    /**
     * Type 1 shows the success-picture dialog and type 2 a text TipsDialog; any other type shows
     * nothing. In every case the list reloads from its first page and user info is fetched again.
     */
    public void borrowPromptByType(String message, int type) {
        if (type == 1) {
            showPromptDialog(R.drawable.ocean_pic1, message);

        } else if (type == 2) {

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Bundle bundle = new Bundle();

            if (mBorrowOkPrompt == null)
                mBorrowOkPrompt = new TipsDialog();
            // Checking both isAdded and isVisible keeps the single reused dialog instance from
            // being shown twice.
            if (!mBorrowOkPrompt.isAdded() && !mBorrowOkPrompt.isVisible()) {
                bundle.putString("normalTips", message);
                mBorrowOkPrompt.setArguments(bundle);
                mBorrowOkPrompt.show(ft, "mBorrowOkDialog");
            }
        }

        // Resetting the cursor to 0 makes updateDataRefresh request the first page and replace the
        // rows.
        mSortTime = 0.0;
        updateDataRefresh();
        getUserInfo();
    }

    //  return
    public void returnBtnMethod() {
        if (mReturnProcessDialog == null)
            mReturnProcessDialog = new ReturnProcessDialog();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!mReturnProcessDialog.isAdded() && !mReturnProcessDialog.isVisible()) {
            mReturnProcessDialog.show(ft, "return_process");
        }

    }

    // buy
    public void buyBtnMethod() {
        // The buy dialog is created once with this activity and reused on later taps.
        if (mBuyLineSelectDialog == null)
            mBuyLineSelectDialog = new BuyLineSelectDialog(MainActivity.this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!mBuyLineSelectDialog.isAdded() && !mBuyLineSelectDialog.isVisible()) {
            mBuyLineSelectDialog.show(ft, "mBuyLineSelectDialog");
        }
    }


    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored button references.
        if (v == mBorrow) {
            borrowBtnMethod();
        } else if (v == mReturn) {
            returnBtnMethod();
        } else if (v == mBuy) {
            buyBtnMethod();
        } else if (v == mShop) {
            Intent intent = new Intent(MainActivity.this, NearShopPeopleActivity.class);
            startActivity(intent);
        } else if (v == mMenuBtn) {
            if (mNavigationDrawerFragment.isDrawerOpen())
                mNavigationDrawerFragment.closeDrawMenu();
            else
                mNavigationDrawerFragment.openDrawerMenu();
        } else if (v == mCostPromptMenu) {
            showBulletinPrompt(null);
        }
    }

    /**
     * Gson target for the list reply: data holds the rows, sortTime is the cursor for the next
     * page, and userFreeTime is passed to the adapter. result and msg come from BaseInfo.
     */
    class TempModel extends BaseInfo {
        public List<TongInfo> data;
        public double sortTime;
        public int userFreeTime;

        public double getSortTime() {
            return sortTime;
        }


        public int getUserFreeTime() {
            return userFreeTime;
        }
    }

    @Override
    public void updateDataRefresh() {
        Map<String, String> mMaps = new HashMap<String, String>();
        SharedPreferences sp = Storage.getSharedPreferences(this, "base_prefs");
        // These defaults are sent until onLocationChanged has stored a real fix.
        String lat = sp.getString("location_latitude", "22.537976");
        String lng = sp.getString("location_longitude", "113.943617");


        // A zero cursor sends an empty string for the first page. Otherwise the double is
        // truncated to a long, so 1.5E12 is sent as "1500000000000".
        mMaps.put("sortTime", (0.0 == mSortTime) ? "" : Long.toString((long) mSortTime));
        mMaps.put("type", "1");
        mMaps.put("lat", "" + lat);
        mMaps.put("lng", "" + lng);
        mDataLoader.postData("https://server.example:8088/cdt/checkHistoryGet", mMaps, this, new HDataListener() {
            @Override
            public void onSocketTimeoutException(String msg) {
                UToast.showSocketTimeoutToast();
            }

            @Override
            public void onFinish(String json) {
                Gson gson = new Gson();
                try {
                    // A null parse result, for example from an empty body, only stops the refresh
                    // indicator.
                    TempModel filesCallBack = gson.fromJson(json, TempModel.class);
                    if (filesCallBack == null) {
                        refreshComplete();
                        return;
                    }
                    // On success with rows, a cursor above 0 appends and 0 replaces. The reply's
                    // sortTime becomes the next cursor, and an empty message to the push-count
                    // channel asks for a push-message fetch.
                    if (filesCallBack.result == UConstants.SUCCESS) {
                        if (filesCallBack.data != null && filesCallBack.data.size() > 0) {
                            mAdapter.refreshNewData(filesCallBack.getUserFreeTime());
                            if (mSortTime > 0)
                                mAdapter.addData(filesCallBack.data);
                            else
                                mAdapter.refreshData(filesCallBack.data);
                            if (filesCallBack.data.size() > 0) {
                                mLogoView.setVisibility(View.GONE);
                            } else {
                                mLogoView.setVisibility(View.VISIBLE);
                            }

                            mWaitProgressBarLayout.setVisibility(View.GONE);
                            mSortTime = filesCallBack.getSortTime();
                            HandlerManager.getInstance().sendMessage(UConstants.kPushMessageCountReturn, new Message());
                            refreshComplete();
                        } else {
                            HandlerManager.getInstance().sendMessage(UConstants.kPushMessageCountReturn, new Message());
                            if (mSortTime == 0.0) {
                                mAdapter.refreshData(new ArrayList<TongInfo>());
                                mLogoView.setVisibility(View.VISIBLE);
                            }
                            mWaitProgressBarLayout.setVisibility(View.GONE);
                            refreshComplete();
                        }
                    } else if (filesCallBack.result == UConstants.FAILURE_INVALID) {
                        exitLogin(filesCallBack.msg);
                    } else {
                        // Any other result code still triggers the push-count fetch and ends the
                        // refresh.
                        HandlerManager.getInstance().sendMessage(UConstants.kPushMessageCountReturn, new Message());

                        refreshComplete();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                UToast.showOnFail();
            }

            @Override
            public void onConnectTimeoutException(String msg) {
                UToast.showConnectTimeoutToast();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The three team-bulletin extras can each start the borrow, return or buy flow. The
        // balance check then decides between showing the borrow tip now and only storing the scan
        // fields.
        super.onNewIntent(intent);
        shoBorrowButtonPrompt(intent);
        showReturnButtonPrompt(intent);
        showLineButtonPrompt(intent);

        // True only when the intent carries the device-check extra and no recharge is needed. A
        // false result covers both the no-scan case and the recharge-dialog case.
        boolean isFree = checkMoneyEnoughOrNot(intent);
        if (isFree) {
            doWithCaptureScanResult();
        } else {
            // Without a ready-to-borrow result, the scan fields are still copied from any extras
            // so later steps can read them.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mDeviceCheckBean = (DeviceCheckKLineAndCdbBean) bundle.getSerializable("device_check_line_and_cdb");
                fromWhere = bundle.getString("from_where");
                checkHistory = bundle.getString("check_history_id");
                fromUserName = bundle.getString("from_user_name");
                terminalId = bundle.getString("terminal");
                lineType = bundle.getInt("line_type", 1);
            }
        }
    }

    /**
     * Each of these three helpers acts only when its extra equals its exact marker string; a
     * missing extra is ignored.
     */
    public void showLineButtonPrompt(Intent intent) {
        String adver = intent.getStringExtra("team_bulletin_to_main_line");
        if (adver != null && adver.equals("LaidianTeamBulletinLine")) {
            buyBtnMethod();
        }
    }

    public void shoBorrowButtonPrompt(Intent intent) {
        String adver = intent.getStringExtra("team_bulletin_to_main_borrow");
        if (adver != null && adver.equals("LaidianTeamBulletinBorrow")) {
            borrowBtnMethod();
        }
    }

    public void showReturnButtonPrompt(Intent intent) {
        String adver = intent.getStringExtra("team_bulletin_to_main_return");
        if (adver != null && adver.equals("LaidianTeamBulletinReturn")) {
            returnBtnMethod();
        }
    }


    /**
     * 检查余额是否足够
     */
    public boolean checkMoneyEnoughOrNot(Intent intent) {
        boolean isMoneyEnough = false;

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("device_check_line_and_cdb")) {
            fromWhere = bundle.getString("from_where");
            checkHistory = intent.getStringExtra("check_history_id");
            fromUserName = bundle.getString("from_user_name");
            terminalId = bundle.getString("terminal");
            lineType = bundle.getInt("line_type", 1);
            mDeviceCheckBean = (DeviceCheckKLineAndCdbBean) bundle.getSerializable("device_check_line_and_cdb");
            String fromWhere = bundle.getString("from_where");
            // Both values are cast to int. The shortfall shown in the recharge dialog is the cast
            // value turned into a string.
            int mIsEnough = (int) mDeviceCheckBean.getIsEnough();
            int shortCashValue = (int) mDeviceCheckBean.getShortMoney();

            // The user's info is only consulted in the borrow_line branch.
            UserInfo info = TongApplication.getMineInfo(MainActivity.this);

            if (fromWhere.equals("borrow_tong") || fromWhere.equals("borrow_lent")) {
                if (mIsEnough == 0) {
                    if (mRechargeDialog == null)
                        mRechargeDialog = new RechargeDialog(this);
                    if (!mRechargeDialog.isAdded() && !mRechargeDialog.isVisible()) {
                        FragmentManager fm = getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        Bundle args = new Bundle();
                        args.putString("cash_recharge_comment", mDeviceCheckBean.getPopMessage());
                        args.putString("cash_recharge_cash_amount", "" + shortCashValue);
                        args.putString("tong_borrow_line_title", mDeviceCheckBean.getPopTitle());
                        // This marker tells the recharge dialog which screen opened it; the string
                        // is kept as it is.
                        args.putString("cash_recharge_from_where", "MainActiviy");
                        mRechargeDialog.setArguments(args);
                        mRechargeDialog.show(ft, "mRechargeDialog");
                    }
                } else {
                    isMoneyEnough = true;
                }
            } else if (fromWhere.equals("borrow_line")) {
                if (info.getCnt().getPresentLineBuyCnt() > 0) {
                    isMoneyEnough = true;
                } else {
                    if (mIsEnough == 0) {
                        if (mRechargeDialog == null)
                            mRechargeDialog = new RechargeDialog(this);
                        if (!mRechargeDialog.isAdded() && !mRechargeDialog.isVisible()) {
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Bundle args = new Bundle();
                            args.putString("cash_recharge_comment", mDeviceCheckBean.getPopMessage());
                            args.putString("cash_recharge_cash_amount", "" + shortCashValue);
                            args.putString("tong_borrow_line_title", mDeviceCheckBean.getPopTitle());
                            args.putString("cash_recharge_from_where", "MainActiviy");
                            mRechargeDialog.setArguments(args);
                            mRechargeDialog.show(ft, "mRechargeDialog");
                        }
                    } else {
                        isMoneyEnough = true;
                    }
                }
            } else {

                isMoneyEnough = true;

            }
        }
        return isMoneyEnough;
    }

    /**
     * 判断从扫描界面返回后应该如何弹出不同的对话框
     */
    public void doWithCaptureScanResult() {
        if (fromWhere != null) {
            if (!fromWhere.equals("")) {
                if (mBorrowTipDialog == null)
                    mBorrowTipDialog = new BorrowTipsFragment();

                Bundle args = new Bundle();
                args.putString("from_where", fromWhere);
                if (fromWhere.equals("borrow_lent")) {
                    args.putString("check_history_id", checkHistory);
                    args.putString("from_user_name", fromUserName);
                } else if (fromWhere.equals("borrow_tong")) {
                    args.putString("terminal", terminalId);
                } else if (fromWhere.equals("borrow_line")) {
                    args.putString("terminal", terminalId);
                    args.putInt("line_type", lineType);
                    args.putString("tong_borrow_line_title", mDeviceCheckBean.getPopTitle());
                    args.putString("tong_borrow_line_tip", mDeviceCheckBean.getPopMessage());
                } else if (fromWhere.equals("open_recycle")) {
                    args.putString("terminal", terminalId);
                }

                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                if (!mBorrowTipDialog.isAdded() && !mBorrowTipDialog.isVisible()) {
                    mBorrowTipDialog.setArguments(args);
                    ft.add(mBorrowTipDialog, "borrowTipDialog");
                    ft.commitAllowingStateLoss();
                }
                // Set even when the dialog was already added, so the following onResume skips its
                // list refresh either way.
                isFromScanResult = true;
            } else
                isFromScanResult = false;
        }
    }

    /**
     * Each successful location fix calls this, but the null check means the receiver is registered
     * only once. ACTION_BATTERY_CHANGED is a sticky broadcast.
     */
    public void registerBaterryReceive() {
        if (mBatteryReceiver != null)
            return;
        mBatteryReceiver = new BatteryMessageNoticeReceiver();
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(mBatteryReceiver, batteryFilter);
    }

    /**
     * Requests network-based updates with a 60-second interval and a distance threshold of 15,
     * reported to this activity.
     */
    private void initLocationMap() {
        // 初始化定位，只采用网络定位
        mAMapLocationManager = LocationManagerProxy.getInstance(this);
        //设置定位监听
        mAMapLocationManager.requestLocationData(
                "lbs", 60 * 1000, 15, this);
        // 关闭GPS定位
        mAMapLocationManager.setGpsEnable(false);
    }

    /**
     * The four Location callbacks are required by the listener interface and left empty; fixes
     * arrive through the AMapLocation overload further down.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    /**
     * Removes updates, destroys the proxy and nulls the field, so onResume knows to call
     * initLocationMap again.
     */
    private void stopLocation() {
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocation();//map需要取消定位
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Handles payment results for any request code. RESULT_OK reads pay_result and shows a toast
     * per outcome, and only success fetches user info to pick up the new balance. Cancel and the
     * custom code 2 only show toasts.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String payResult = data.getExtras().getString("pay_result");
            Log.e("MainActivity", "onActivityResult + data=" + data + "result =" + payResult
                    + "UIntentKeys.FROM_WHERE =" + data.getExtras().getString("from_where"));
            if (payResult.equals("fail")) {
                Toast.makeText(this, getString(R.string.recharge_fail), Toast.LENGTH_LONG).show();
            } else if (payResult.equals("cancel")) {
                Toast.makeText(this, getString(R.string.recharge_cancel), Toast.LENGTH_LONG).show();
            } else if (payResult.equals("invalid")) {
                Toast.makeText(this, getString(R.string.recharge_uninstall_soft), Toast.LENGTH_LONG).show();
            } else if (payResult.equals("success")) {
                Toast.makeText(this, getString(R.string.recharge_success), Toast.LENGTH_LONG).show();
                getUserInfo();
            }
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(this, getString(R.string.recharge_cancel), Toast.LENGTH_SHORT).show();
        } else if (resultCode == 2) {
            Toast.makeText(this, getString(R.string.recharge_unvalid), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the class name of the top activity in the most recent task via getRunningTasks(1).
     */
    private String getRunningActivityName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return activityManager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    /**
     * 判断应用是否在后台
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        // An error code of 0 marks a valid fix. Its latitude and longitude are saved as strings in
        // base_prefs for updateDataRefresh, and the battery receiver is registered the first time.
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {

            Editor editor = Storage.getSharedPreEditor(this, "base_prefs");

            editor.putString("location_latitude", String.valueOf(amapLocation.getLatitude()));
            editor.putString("location_longitude", String.valueOf(amapLocation.getLongitude()));
            editor.commit();
            registerBaterryReceive();
        }
    }


    /**
     * Umeng feedback agent: syncs pending feedback and enables audio feedback and feedback push.
     */
    private void setUpUmengFeedback() {
        fb = new FeedbackAgent(this);
        fb.sync();
        fb.openAudioFeedback();
        fb.openFeedbackPush();
    }

    /**
     * Returns true when there was no exception and false after logging one, so callers treat true
     * as success.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {

            ChatLogger.logException(e);

            return false;
        } else {
            return true;
        }
    }

    /**
     * Field initializers run before onCreate's body, so every request started from onCreate
     * already has this loader.
     */
    HHttpDataLoader mDataLoader = new HHttpDataLoader();

    /**
     * On a parsed reply the bulletin menu is shown, and the bulletin popped, only when
     * bulletinType is non-zero and isPopup is 1. The args are then cached. enterChatLogin runs
     * after any parsed or null reply, including an error result code, but not after a parse
     * exception or network failure.
     */
    private void getSystemArgs(final boolean ifEntersLeancloud) {

        Map<String, String> mMaps = new HashMap<String, String>();

        mDataLoader.postData("https://server.example:8088/cdt/systemArgsGet", mMaps, this, new HDataListener() {
            @Override
            public void onSocketTimeoutException(String msg) {
                UToast.showShortToast(msg);
            }

            @Override
            public void onFinish(String json) {
                try {

                    systemArgsGetBean mSystemArgsGetBean = BaseParser.getInstance().parser(json, systemArgsGetBean.class);
                    if (mSystemArgsGetBean != null) {
                        if (mSystemArgsGetBean.getResult() == UConstants.SUCCESS) {
                            if (mSystemArgsGetBean.getBulletin() != null && mSystemArgsGetBean.getBulletin().getBulletinType() != 0 && mSystemArgsGetBean.getBulletin().getIsPopup() == 1) {
                                mCostPromptMenu.setVisibility(View.VISIBLE);
                                // The fresh bean is passed directly because the cache write below
                                // happens on another thread and may not have finished.
                                showBulletinPrompt(mSystemArgsGetBean);
                            } else
                                mCostPromptMenu.setVisibility(View.GONE);
                            saveSystemArgsData(mSystemArgsGetBean);

                            SharedPreferences sp = Storage.getSharedPreferences(MainActivity.this, "base_prefs");
                            // Clears the first-time flag the first time a successful system-args
                            // reply arrives.
                            if (sp.getBoolean("first_update_verstion_click", true)) {
                                Editor editor = Storage.getSharedPreEditor(MainActivity.this, "base_prefs");
                                editor.putBoolean("first_update_verstion_click", false);
                                editor.commit();
                            }
                        } else {
                            UToast.showShortToast(mSystemArgsGetBean.getMsg());
                        }
                    } else {
                        UToast.showOnFail();
                    }
                    enterChatLogin();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    UToast.showDataParsingError();
                }

            }

            @Override
            public void onFail(String msg) {
                UToast.showOnFail();
            }

            @Override
            public void onConnectTimeoutException(String msg) {
                UToast.showConnectTimeoutToast();
            }
        });
    }

    /**
     * Serializes the args on a separate thread. Until that write finishes, readers of
     * keySystemArgsGetBean see the previous copy, or null on first run.
     */
    public void saveSystemArgsData(final systemArgsGetBean mSystemArgsGetBean) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                SharedPreferencesUtil.getInstance().setSerializable("keySystemArgsGetBean", mSystemArgsGetBean);
            }
        }).start();

    }

    public void getPushMessageInfo() {
        Map<String, String> mMaps = new HashMap<String, String>();

        // The conversation table is taken before the request because refreshPushMessageCount uses
        // it from its worker thread.
        mRoomsTable = ConnectionManager.getInstance().getConversationTable();

        mDataLoader.postData("https://server.example:8088/cdt/pushMessageGet", mMaps, this, new HDataListener() {
            @Override
            public void onSocketTimeoutException(String msg) {
                UToast.showSocketTimeoutToast();
            }

            @Override
            public void onFinish(String json) {
                try {
                    ReturnCdbMessageBean mBonus = BaseParser.getInstance().parser(json, ReturnCdbMessageBean.class);


                    // On success, only the first returned cdb is acted on and shows the
                    // return-success prompt. Team messages go into the chat database, and counts
                    // are refreshed only while a LeanCloud user is logged in.
                    if (UConstants.SUCCESS == mBonus.getResult()) {
                        ArrayList<String> cdbs = new ArrayList<String>();
                        cdbs = mBonus.getData().getCdbs();
                        if (cdbs != null && cdbs.size() > 0) {
                            mCdb = cdbs.get(0);
                            showReturnWaif(mCdb);
                        }

                        ArrayList<String> laidianTeamMessageInfo = new ArrayList<String>();
                        laidianTeamMessageInfo = mBonus.getLaidianTeamMessageList();
                        if (laidianTeamMessageInfo != null && laidianTeamMessageInfo.size() > 0) {
                            chatRoomDataAdd(laidianTeamMessageInfo);
                        }

                        if (AVUser.getCurrentUser() != null) {
                            refreshPushMessageCount(mBonus);
                        }

                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                UToast.showOnFail();
            }

            @Override
            public void onConnectTimeoutException(String msg) {
            }
        });
    }

    /**
     * Runs on a worker thread. While the keySBdPushSettingBean key is absent, the reply becomes
     * the stored baseline and its counts are applied; the team count is added to the local unread,
     * so 3 from the server plus 2 local gives 5. Later calls start from the in-memory bean and add
     * the new like and comment counts, so 4 stored plus 1 new is written as 5.
     */
    public void refreshPushMessageCount(final ReturnCdbMessageBean returnCdbMessage) {
        new Thread(new Runnable() {

            @Override
            public void run() {

                ChatListDao tableChatList = ChatListDao.getInstance(MainActivity.this);

                SharedPreferences sp = Storage.getSharedPreferences(MainActivity.this, "base_prefs");
                String conversationId = sp.getString("lean_cloud_team_convid", "");
                RecentConversation recentConversation = tableChatList.getConversation(conversationId);

                // The key is written inside this branch, so every later call takes the else
                // branch.
                if (!SharedPreferencesUtil.getInstance().isContainKey("keyBdPushSettingBean")) {
                    mReturnCdbMessageBean = returnCdbMessage;
                    SharedPreferencesUtil.getInstance().setSerializable("keyBdPushSettingBean", returnCdbMessage);
                    if (!conversationId.equals("") && returnCdbMessage.getData().getTeamMessageCnt() > 0) {
                        mRoomsTable.addUnread(conversationId, (int) returnCdbMessage.getData().getTeamMessageCnt() + recentConversation.unreadCount);
                        //聊天的
                        String updateTime = Long.toString(returnCdbMessage.getData().getTeamTimeStamp());
                        int unreadCount = (int) returnCdbMessage.getData().getTeamMessageCnt() + recentConversation.unreadCount;
                        tableChatList.updateUnreadAndTime(updateTime, unreadCount, conversationId);
                        //聊天结束
                    }

                    if (returnCdbMessage.getData().getZanCnt() > 0) {
                        mRoomsTable.addUnread(UConstants.LcConversationZan, (int) returnCdbMessage.getData().getZanCnt());
                        tableChatList.setUnreadCount(UConstants.LcConversationZan, (int) returnCdbMessage.getData().getZanCnt());
                    }

                    if (returnCdbMessage.getData().getCommentCnt() > 0) {
                        mRoomsTable.addUnread(UConstants.LcConversationReply, (int) returnCdbMessage.getData().getCommentCnt());
                        tableChatList.setUnreadCount(UConstants.LcConversationReply, (int) returnCdbMessage.getData().getCommentCnt());
                    }
                } else {

                    // If MemoryDataManager holds no bean, none of the counts from this reply are
                    // applied.
                    mReturnCdbMessageBean = MemoryDataManager.getInstance().getPushMessageGetBean();
                    if (mReturnCdbMessageBean != null) {
                        mReturnCdbMessageBean.getData().setZanCnt(mReturnCdbMessageBean.getData().getZanCnt() + returnCdbMessage.getData().getZanCnt());
                        mReturnCdbMessageBean.getData().setCommentCnt(mReturnCdbMessageBean.getData().getCommentCnt() + returnCdbMessage.getData().getCommentCnt());

                        if (returnCdbMessage != null && returnCdbMessage.getData().getTeamMessageCnt() > 0) {
                            mRoomsTable.addUnread(conversationId, (int) returnCdbMessage.getData().getTeamMessageCnt() + recentConversation.unreadCount);
                            //聊天的
                            String updateTime = Long.toString(returnCdbMessage.getData().getTeamTimeStamp());
                            int unreadCount = (int) returnCdbMessage.getData().getTeamMessageCnt() + recentConversation.unreadCount;
                            tableChatList.updateUnreadAndTime(updateTime, unreadCount, conversationId);
                            //聊天结束
                        }

                        // A stored timestamp is replaced only when this reply brought new items of
                        // that kind, so an older timestamp is kept when only the earlier total is
                        // re-applied.
                        if (mReturnCdbMessageBean.getData().getZanCnt() > 0) {
                            if (returnCdbMessage.getData().getZanCnt() > 0) {
                                mReturnCdbMessageBean.getData().setZanTimeStamp(returnCdbMessage.getData().getZanTimeStamp());

                            }
                            mRoomsTable.addUnread(UConstants.LcConversationZan, (int) mReturnCdbMessageBean.getData().getZanCnt());
                            tableChatList.setUnreadCount(UConstants.LcConversationZan, (int) mReturnCdbMessageBean.getData().getZanCnt());
                        }

                        if (mReturnCdbMessageBean.getData().getCommentCnt() > 0) {
                            if (returnCdbMessage.getData().getCommentCnt() > 0)
                                mReturnCdbMessageBean.getData().setCommentTimeStamp(returnCdbMessage.getData().getCommentTimeStamp());
                            mRoomsTable.addUnread(UConstants.LcConversationReply, (int) mReturnCdbMessageBean.getData().getCommentCnt());
                            tableChatList.setUnreadCount(UConstants.LcConversationReply, (int) mReturnCdbMessageBean.getData().getCommentCnt());
                        }


                        MemoryDataManager.getInstance().setPushMessageGetBean(mReturnCdbMessageBean);
                    }

                }
                // The badge must change on the main thread, so the worker hands off to mHandler.
                Message message = new Message();
                mHandler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and can safely
     * update the badge view.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            addMessageTip();
        }
    };

    /**
     * On success the returned user is stored through TongApplication and the drawer header is
     * refreshed. Other result codes are dropped silently, and network failures show toasts.
     */
    public void getUserInfo() {
        Map<String, String> mMaps = new HashMap<String, String>();

        mDataLoader.postData("https://server.example:8088/cdt/UserGet", mMaps, this, new HDataListener() {
            @Override
            public void onSocketTimeoutException(String msg) {
                UToast.showSocketTimeoutToast();
            }

            @Override
            public void onFinish(String json) {
                Gson gson = new Gson();
                TempUserModel filesCallBack;
                try {
                    filesCallBack = gson.fromJson(json, new TypeToken<TempUserModel>() {
                    }.getType());
                    if (filesCallBack != null) {
                        if (filesCallBack.result == UConstants.SUCCESS) {
                            UserInfo mInfo = filesCallBack.user;
                            TongApplication.initMineInfo(MainActivity.this, mInfo);
                            mNavigationDrawerFragment.updateUserInfo(MainActivity.this);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String msg) {
                UToast.showOnFail();
            }

            @Override
            public void onConnectTimeoutException(String msg) {
                UToast.showConnectTimeoutToast();
            }
        });
    }

    /**
     * Gate read by pushMessageControl; enterChatLogin sets it and getLeancloudInfoByObjectId
     * clears it.
     */
    boolean isNeedPushDelay = true;

    /**
     * Requires cached system args, a stored team conversation id and an existing conversation row.
     * Each message is then written on a worker thread as an incoming record from the team's client
     * id, using the team profile saved in base_prefs.
     */
    public void chatRoomDataAdd(final ArrayList<String> mTeamMessage) {

        SharedPreferences sp = Storage.getSharedPreferences(this, "base_prefs");


        final String conversationId = sp.getString("lean_cloud_team_convid", "");
        final String headImage = sp.getString("lean_cloud_team_imageurl", "");
        final String nickName = sp.getString("lean_cloud_team_nickname", "");
        final String userName = sp.getString("lean_cloud_team_username", "");

        final systemArgsGetBean mSystemArgs = (systemArgsGetBean) SharedPreferencesUtil.getInstance().getSerializable("keySystemArgsGetBean");
        if (mSystemArgs != null) {
            if (!conversationId.equals("")) {
                if (ChatRoomDao.getInstance(this).queryConversation(conversationId) != null) {
                    final String toUserId = mSystemArgs.getLaidianTeamLeancloudClientId();
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            ChatRoomDao table = ChatRoomDao.getInstance(PageManager.getInstance().getApplicationContext());
                            for (int x = 0; x < mTeamMessage.size(); x++) {
                                MessageRecord update = new MessageRecord();
                                update.conversationId = conversationId;
                                update.content = mTeamMessage.get(x);
                                if (mSystemArgs != null)
                                    update.from = toUserId;
                                else if (mSystemArgsGetBean != null)
                                    update.from = mSystemArgsGetBean.getLaidianTeamLeancloudClientId();
                                else
                                    update.from = "";

                                // Adding the index gives each message in a batch a distinct,
                                // increasing id and timestamp: three messages at 1000 ms get 1000,
                                // 1001 and 1002.
                                update.messageId = Long.toString(System.currentTimeMillis() + x);
                                update.receiptTimestamp = Long.toString(System.currentTimeMillis());

                                update.timestamp = Long.toString(System.currentTimeMillis() + x);
                                update.status = -1;
                                update.avatar = headImage;
                                update.nickName = nickName;
                                update.userName = userName;
                                update.text = mTeamMessage.get(x);
                                update.ioType = 1;
                                update.messageType = 2;
                                table.insertMessage(update);
                            }
                        }
                    }).start();

                }
            }
        }
    }

    /**
     * Shows one TipsDialog with the given text. The exitLogin source marker tells the dialog where
     * it came from, and a dialog already showing is not added again.
     */
    public void exitLogin(String message) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Bundle bundle = new Bundle();
        if (mExitDialog == null)
            mExitDialog = new TipsDialog();
        if (!mExitDialog.isAdded() && !mExitDialog.isVisible()) {
            bundle.putString("normalTips", message);
            bundle.putString("tip_prompt_come_from", "exitLogin");
            mExitDialog.setArguments(bundle);
            ft.add(mExitDialog, "mExitDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Shows the fixed success prompt, then reloads the list from the first page and refreshes user
     * info.
     */
    public void showReturnWaif(String cdb) {
        showPromptDialog(R.drawable.ocean_pic1, "\u5f52\u8fd8\u6210\u529f");
        mSortTime = 0.0;
        updateDataRefresh();
        getUserInfo();
    }

    /**
     * 等待界面
     */
    public void showWaitLoadingDialog(String loadingTitle) {
        if (mWaitFragment == null)
            mWaitFragment = new WaitToLoadingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("wait_to_loading_title", loadingTitle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!mWaitFragment.isAdded() && !mWaitFragment.isVisible()) {
            mWaitFragment.setArguments(bundle);
            ft.add(mWaitFragment, "mWaitDialog");
            ft.commitAllowingStateLoss();
        }


    }

    /**
     * Saves the current installation. On success the id is cached and posted as the push token. On
     * failure reGetLeanCloudInstallId starts and the counter is incremented before that retry's
     * callback can run.
     */
    public void getLeanCloudInstallId() {
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {

                    String installId = AVInstallation.getCurrentInstallation().getInstallationId();
                    Editor editor = Storage.getSharedPreEditor(MainActivity.this, "base_prefs");

                    editor.putString("lean_cloud_installation_id", installId);

                    editor.commit();

                    Map<String, String> mBuild = new HashMap<String, String>();
                    mBuild.put("lcInstallationId", installId);
                    mBuild.put("pushDevice", "1");
                    mDataLoader.postData("https://server.example:8088/cdt/pushTokenAdd", mBuild, MainActivity.this, null);
                    // 存储 installation 成功
                } else {
                    reGetLeanCloudInstallId();
                    isLeanCloudInstallCount++;
                    // 发生错误
                }
            }
        });
    }

    /**
     * Mirrors getLeanCloudInstallId on success. On failure it hands back to it only while the
     * counter is below 5, so the pair stops after the fifth failed round, ten save attempts in
     * all.
     */
    public void reGetLeanCloudInstallId() {
        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                if (e == null) {

                    String installId = AVInstallation.getCurrentInstallation().getInstallationId();
                    Editor editor = Storage.getSharedPreEditor(MainActivity.this, "base_prefs");

                    editor.putString("lean_cloud_installation_id", installId);

                    editor.commit();

                    Map<String, String> mBuild = new HashMap<String, String>();
                    mBuild.put("lcInstallationId", installId);
                    mBuild.put("pushDevice", "1");
                    mDataLoader.postData("https://server.example:8088/cdt/pushTokenAdd", mBuild, MainActivity.this, null);
                    // 存储 installation 成功
                } else {

                    if (isLeanCloudInstallCount < 5) {
                        getLeanCloudInstallId();
                    }

                    // 发生错误
                }
            }
        });
    }

    /**
     * Shared retry counter for the two installation-save methods; it is never reset.
     */
    int isLeanCloudInstallCount = 0;

    /**
     * Re-arms the push gate, then logs in only if both LeanCloud credentials are non-empty.
     * Success opens the chat client; failure schedules another attempt.
     */
    final void enterChatLogin() {

        isNeedPushDelay = true;

        UserInfo info = TongApplication.getMineInfo(getApplicationContext());
        if (info.leancloudUserName != null && info.leancloudPassword != null && !info.leancloudUserName.equals("") && !info.leancloudPassword.equals("")) {
            AVUser.logInInBackground(info.leancloudUserName, info.leancloudPassword, new LogInCallback<AVUser>() {

                @Override
                public void done(AVUser user, AVException e) {
                    if (filterException(e)) {
                        openChatClient();
                    } else {
                        reLoginChatLeanCloud();
                    }
                }

            });
        }
    }

    /**
     * 处理重登情况
     */
    final void reLoginChatLeanCloud() {
        // Retries the login after 1500 ms and keeps retrying until it succeeds. The isDestroyed
        // check stops the loop once the activity is gone.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (!getSupportFragmentManager().isDestroyed()) enterChatLogin();
            }

        };
        handler.postDelayed(runnable, 1500);
    }

    /**
     * create chat client
     */
    final void openChatClient() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                final ConnectionManager chatManager = ConnectionManager.getInstance();
                // AVUser.getCurrentUser must be set at this point, which holds because this only
                // follows a login callback that reported no exception.
                chatManager.login(AVUser.getCurrentUser().getObjectId());

                mRoomsTable = ConnectionManager.getInstance().getConversationTable();
                final systemArgsGetBean systemArgs = (systemArgsGetBean) SharedPreferencesUtil.getInstance().getSerializable("keySystemArgsGetBean");

                chatManager.open(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (filterException(e)) {
                            ChatListDao table = ChatListDao.getInstance(MainActivity.this);
                            mRoomsTable.clearUnread(UConstants.LcConversationZan);
                            mRoomsTable.clearUnread(UConstants.LcConversationReply);
                            mRoomsTable.deleteConversation(UConstants.LcConversationTeam);
                            table.clearUnreadCount(UConstants.LcConversationTeam);
                            if (systemArgs != null) {
                                final String toUserId = systemArgs.getLaidianTeamLeancloudClientId();
                                creatTeamConversation(toUserId, table);
                            } else {
                                table.addUserWithType(1, "");
                            }
                            table.addConversationWithType(UConstants.LcConversationZan, 2);
                            table.addConversationWithType(UConstants.LcConversationReply, 3);
                        }
                    }
                });
            }
        }).start();
    }

    /*
     * 创建秘书团队通话
     */
    public void creatTeamConversation(final String toUserId, final ChatListDao table) {
        final ConnectionManager chatManager = ConnectionManager.getInstance();
        chatManager.fetchUser(toUserId, new AVIMConversationCreatedCallback() {
            @Override
            public void done(AVIMConversation avimConversation, AVIMException e) {
                if (e == null) {
                    chatManager.putConversation(avimConversation);
                    final String conversationId = avimConversation.getConversationId();

                    AVIMConversation insideConversation = chatManager.getConversation(conversationId);
                    if (!isConversationEmpty(insideConversation)) {
                        insertConvInfo(conversationId, toUserId, AVUser.getCurrentUser().getObjectId());
                        table.addChatIfAbsent(toUserId, 1, conversationId);
                    }
                } else {
                    table.addChatForUser(toUserId, 1);
                }

            }
        });

    }

    /**
     * 聊天会话管理的数据库创建
     */
    public void insertConvInfo(final String conversationId, final String toUserId, final String fromUserId) {

        ChatRoomDao table = ChatRoomDao.getInstance(PageManager.getInstance().getApplicationContext());
        if (table.queryConversation(conversationId) == null) {
            table.createConvMessageTable(conversationId);
            ConversationRecord insert = new ConversationRecord();
            insert.convId = conversationId;
            insert.otherUserId = toUserId;
            insert.userId = fromUserId;
            table.insertConversation(insert);
        }
        getLeancloudInfoByObjectId(conversationId, toUserId);
    }

    /**
     * On a worker thread, caches the team user and stores headImage, nickName, username and the
     * conversation id in base_prefs, where chatRoomDataAdd and refreshPushMessageCount read them.
     * Only then is the push gate cleared and a fetch requested; an AVException leaves the gate
     * closed.
     */
    public void getLeancloudInfoByObjectId(final String conversationId, final String otherId) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<String> friendsIds = new ArrayList<String>();
                friendsIds.add(otherId);
                try {
                    UserCache.cacheUsers(new ArrayList<String>(friendsIds));
                    final AVUser user = UserCache.getUser(otherId);
                    String mImageIdUrl = (String) user.get("headImage");
                    String mNickName = (String) user.get("nickName");
                    String username = (String) user.get("username");

                    Editor editor = Storage.getSharedPreEditor(MainActivity.this, "base_prefs");
                    editor.putString("lean_cloud_team_imageurl", mImageIdUrl);
                    editor.putString("lean_cloud_team_nickname", mNickName);
                    editor.putString("lean_cloud_team_convid", conversationId);
                    editor.putString("lean_cloud_team_username", username);
                    editor.commit();

                    isNeedPushDelay = false;
                    leancloudPushHandler.sendMessage(new Message());

                } catch (AVException e) {
                    e.printStackTrace();
                }

            }

        }).start();
    }

    /**
     * 确保推送的情况下再次确认
     */
    Handler leancloudPushHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            pushMessageControl();
        }
    };

    /*
     * 判断创建的conversation是否是为空
     */
    final boolean isConversationEmpty(AVIMConversation conversation) {
        return conversation == null;
    }

    /**
     * greenrobot EventBus calls onEvent methods by name when a MessageEvent is posted, so the
     * badge tracks new chat messages.
     */
    public void onEvent(MessageEvent messageEvent) {
        addMessageTip();

    }

    /**
     * 成功后显示的提示界面
     */
    public void showPromptDialog(int SuccessIconId, String mPromptText) {
        if (mPromptDialog == null)
            mPromptDialog = new DisplaySuccessPromptDialog(this, SuccessIconId, mPromptText);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!mPromptDialog.isAdded() && !mPromptDialog.isVisible()) {
            mPromptDialog.setDialogPromptText(mPromptText);
            mPromptDialog.setDialogPromptView(SuccessIconId);
            ft.add(mPromptDialog, "mPromptDialog");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Gson target for the user-info reply; result comes from BaseInfo.
     */
    class TempUserModel extends BaseInfo {
        public UserInfo user;
    }

    /**
     * Posts the cdb to waifGetByCDB. A successful reply that carries data shows the borrow prompt
     * and reloads the screen.
     */
    private void GetFLoatByCDB(String cdb) {
        Map<String, String> mMaps = new HashMap<String, String>();
        mMaps.put("cdb", cdb);
        mDataLoader.postData("https://server.example:8088/cdt/waifGetByCDB", mMaps, this, new HDataListener() {
            @Override
            public void onSocketTimeoutException(String msg) {
            }

            @Override
            public void onFinish(String json) {
                FloaterBean mFloaterBean = BaseParser.getInstance().parser(json, FloaterBean.class);
                if (mFloaterBean != null) {
                    try {
                        if (mFloaterBean.getResult() == UConstants.SUCCESS) {
                            if (mFloaterBean.getData() != null)
                                showBorrowWaif(mFloaterBean.getData(), (int) mFloaterBean.getWaifType());
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                UToast.showShortToast(msg);
            }

            @Override
            public void onConnectTimeoutException(String msg) {
                UToast.showConnectTimeoutToast();
            }
        });
    }

    /**
     * Shows the prompt_return_success text, then reloads the list from its first page and
     * refreshes user info.
     */
    public void showBorrowWaif(WhisperModul mWhisper, int waifType) {
        showPromptDialog(R.drawable.ocean_pic1, getString(R.string.prompt_return_success));
        mSortTime = 0.0;
        updateDataRefresh();
        getUserInfo();
    }

    /**
     * The first call only records the current time. Later calls refetch when more than 3600000 ms
     * have passed: with the last update at 0, a call at 3600001 refetches and records the new
     * time, while one at 3540000 does nothing.
     */
    public void updateSystemArgsTime() {
        long currentTime = System.currentTimeMillis();
        if (!SharedPreferencesUtil.getInstance().isContainKey("last_update_system_args")) {
            SharedPreferencesUtil.getInstance().setLong("last_update_system_args", currentTime);
        } else {
            long lastUpdateSystemArgs = SharedPreferencesUtil.getInstance().getLong("last_update_system_args");
            long difference = currentTime - lastUpdateSystemArgs;//毫秒
            if (difference > 3600000L) {
                getSystemArgs(false);
                SharedPreferencesUtil.getInstance().setLong("last_update_system_args", currentTime);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and after each return to the screen. It restarts location stopped in
        // onPause, checks the system-args age, and refreshes the list unless a scan result just
        // opened the borrow tip, in which case the flag is consumed instead.
        super.onResume();

        if (mAMapLocationManager == null)
            initLocationMap();
        updateSystemArgsTime();
        if (isFromScanResult) {
            isFromScanResult = false;
        } else
            updateDataRefresh();
    }

    /**
     * Otto delivers WaitLoadingEvent here to show the waiting dialog with the borrow-wait title.
     */
    @Subscribe
    public void waitLoadingEvent(WaitLoadingEvent event) {

        showWaitLoadingDialog(getString(R.string.waif_borrow_waiting_wait));
    }

    @Subscribe
    public void refreshUserInfo(RefreshUserEvent event) {
        getUserInfo();
    }

    /**
     * Any non-null ExitEvent sends the user through TongApplication.relogin.
     */
    @Subscribe
    public void exit(ExitEvent event) {
        if (event != null)
            TongApplication.relogin(this);
    }

}
