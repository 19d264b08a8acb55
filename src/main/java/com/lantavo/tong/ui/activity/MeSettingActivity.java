/*
 * Shows a user's home page: a header with name and sex icon, a follow button or a menu, and a
 * pull-to-refresh list of that user's posts loaded page by page. onCreate reads the user passed in
 * the intent, sets up the list and item clicks, then registers with the event bus; every onResume
 * resets the cursor and reloads the first page after 300 ms. The first page's reply supplies the
 * shown user's info, which the follow button and the follow requests depend on; later pages append
 * to the stored list. mIsMeHomePage, fixed in initActionBar, decides the request parameters, which
 * button appears and the adapter's mode.
 */
package com.lantavo.tong.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.HomePageWaifListBean;
import com.lantavo.tong.network.parser.BaseBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.MainActivity.TempUserModel;
import com.lantavo.tong.ui.adapter.WaifCommentListAdapter;
import com.lantavo.tong.ui.event.refreshMeSettingEvent;
import com.lantavo.tong.ui.view.MenuPopWindow;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

public class MeSettingActivity extends BaseListActivity implements
        OnClickListener {
    /**
     * Passed unchanged to each new WaifCommentListAdapter; nothing in this class changes it.
     */
    boolean mHasTopItem = true;
    /**
     * True when the intent's user has the same user name as the signed-in user.
     */
    boolean mIsMeHomePage = false;
    /**
     * Taken from TongApplication in onCreate; register and unregister there and in onDestroy keep
     * it paired.
     */
    private Bus bus;
    
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();

    private View mBackBtn;
    private TextView mMeName;
    private ImageView mMeSex;
    View mMenuBtn;
    /**
     * Holds every page loaded so far: replaced by a first-page reply, appended to by later ones,
     * and null until the first reply.
     */
    HomePageWaifListBean mHomePageWaifListBean;
    /**
     * The shown user as the server returns it with the first page; it is null until then, so
     * refreshFollowBtn and both follow requests need a first-page reply first.
     */
    UserInfo mWaifUserInfo;
    /**
     * The user passed in the "user_setting_info" extra; it gives the name compared in
     * initActionBar and the userName sent in updateDataRefresh.
     */
    private UserInfo mUserInfo;
    Button mSettingFollowBtn;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this activity once it is destroyed, matching the register call in
        // onCreate.
        bus.unregister(this);
    }

    @Override
    protected void onResume() {
        // The Handler is created on the main thread, so the refresh runs there 300 ms later.
        super.onResume();
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                // Resetting the cursor makes the coming reply count as a first page, which
                // rebuilds the adapter and reloads the shown user.
                mSortTime = 0.0;
                mMainListView.setRefreshing(true);
                // The pull-to-refresh library calls its refresh listener only for a pull by hand.
                updateData(mMainListView);
            }
        }, 300);
    }

    private void initActionBar() {
        mBackBtn = findViewById(R.id.ab_back_btn);
        mBackBtn.setOnClickListener(this);

        mMenuBtn = findViewById(R.id.me_setting_more_menu);
        mMenuBtn.setOnClickListener(this);

        mMeName = (TextView) findViewById(R.id.ab_me_setting_name);
        mMeSex = (ImageView) findViewById(R.id.ab_me_setting_sex);

        mSettingFollowBtn = (Button) findViewById(R.id.me_setting_follow_btn);

        Bundle data = getIntent().getExtras();
        if (null != data) {
            mUserInfo = (UserInfo) data
                    .get("user_setting_info");

        }

        // Decides whether this is the viewer's own page by comparing user names with the stored
        // info of the signed-in user.
        if (mUserInfo.getUserName()
                .equals(TongApplication.getMineInfo(this).getUserName())) {
            mIsMeHomePage = true;
        } else {
            mIsMeHomePage = false;
        }

        int sex = mUserInfo.getSex();
        String name = mUserInfo.getNickName();
        // Sex 1 shows the female icon; every other value shows the male one.
        if (1 == sex) {
            mMeSex.setImageResource(R.drawable.female);
        } else {
            mMeSex.setImageResource(R.drawable.male);
        }
        mMeName.setText(name);
        if (mIsMeHomePage) {

            mSettingFollowBtn.setVisibility(View.GONE);
            mMenuBtn.setVisibility(View.VISIBLE);
            // Replaces the listener set above, so on the viewer's own page the menu button opens a
            // MenuPopWindow anchored to itself.
            mMenuBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MenuPopWindow mPop = new MenuPopWindow(MeSettingActivity.this);
                    mPop.showPopupWindow(mMenuBtn);
                }
            });
        } else {
            // On another user's page the menu is hidden; refreshFollowBtn shows the follow button
            // once the first page arrives.
            mMenuBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server to follow the shown user. On success it switches the button image and sets
     * isFollow to 1 locally, so the next button click calls cancelMyFollow.
     */
    public void addUserFollow() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", mWaifUserInfo.getUserName());
        mDataLoader.postData("https://api.example:8088/cdt/userFollow", params, this,
                new HDataListener() {

                    @Override
                    public void onConnectTimeoutException(String url) {
                        UToast.showConnectTimeoutToast();
                    }

                    @Override
                    public void onFail(String msg) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onFinish(String body) {
                        BaseBean waifSend;
                        try {
                            waifSend = BaseParser.getInstance().parser(body,
                                    BaseBean.class);
                            // A null parse result is dropped without any message.
                            if (null != waifSend) {
                                if (waifSend.getResult() == UConstants.SUCCESS) {
                                    mSettingFollowBtn
                                            .setBackgroundResource(R.drawable.follow);
                                    mWaifUserInfo.setIsFollow(1);
                                } else {
                                    UToast.showShortToast(waifSend.getMsg());
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSocketTimeoutException(String url) {
                        UToast.showSocketTimeoutToast();
                    }
                });
    }

    /**
     * Mirror of addUserFollow: on success it sets isFollow to 0, so the next click follows again.
     */
    public void cancelMyFollow() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", mWaifUserInfo.getUserName());
        mDataLoader.postData("https://api.example:8088/cdt/userFollowDel", params, this,
                new HDataListener() {

                    @Override
                    public void onConnectTimeoutException(String url) {
                        UToast.showConnectTimeoutToast();
                    }

                    @Override
                    public void onFail(String msg) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onFinish(String body) {
                        BaseBean waifSend;
                        try {
                            waifSend = BaseParser.getInstance().parser(body,
                                    BaseBean.class);
                            if (null != waifSend) {
                                if (waifSend.getResult() == UConstants.SUCCESS) {
                                    mSettingFollowBtn
                                            .setBackgroundResource(R.drawable.unfollow);
                                    mWaifUserInfo.setIsFollow(0);

                                } else {
                                    UToast.showShortToast(waifSend.getMsg());
                                }

                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSocketTimeoutException(String url) {
                        UToast.showSocketTimeoutToast();
                    }
                });

    }

    protected void addEvents() {
        mMainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The list wraps its adapter in a HeaderViewListAdapter because of the header row,
                // so the WaifCommentListAdapter is reached by unwrapping; both casts assume that
                // arrangement.
                WaifCommentListAdapter adapter = (WaifCommentListAdapter) ((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter();
                // Positions count the list's pull-to-refresh header row; the adapter's do not.
                adapter.jumpToPLPanel(position - mMainListView.getRefreshableView().getHeaderViewsCount(), -1);
            }
        });
    }

    /**
     * Fetches the signed-in user's info with no parameters, stores it through
     * TongApplication.initMineInfo, then redraws the list so rows that use it are updated.
     */
    public void getUserInfo() {

        HashMap<String, String> params = new HashMap<String, String>();
        mDataLoader.postData("https://api.example:8088/cdt/UserGet", params, this,
                new HDataListener() {

                    @Override
                    public void onConnectTimeoutException(String url) {
                        UToast.showConnectTimeoutToast();
                    }

                    @Override
                    public void onFail(String msg) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onFinish(String body) {
                        Gson gson = new Gson();
                        try {
                            // TempUserModel is the reply shape declared in MainActivity, with a
                            // result code and a user.
                            TempUserModel u = gson.fromJson(body,
                                    new TypeToken<TempUserModel>() {
                                    }.getType());
                            if (u != null) {
                                if (u.result == UConstants.SUCCESS) {
                                    UserInfo user = u.user;
                                    TongApplication.initMineInfo(MeSettingActivity.this,
                                            user);
                                    // Before the first page reply no adapter is set, so the redraw
                                    // is skipped; the stored info is still updated.
                                    if (null != mMainListView.getRefreshableView().getAdapter()) {
                                        WaifCommentListAdapter adapter = (WaifCommentListAdapter) ((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter();
                                        adapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onSocketTimeoutException(String url) {
                        UToast.showSocketTimeoutToast();
                    }
                });

    }

    /** 初始化视图 */
    public void initView() {
        // No adapter is attached here; the first-page reply in updateDataRefresh creates and sets
        // it.
        mMainListView = (PullToRefreshListView) findViewById(R.id.paged_list_view);
        mMainListView.setMode(Mode.BOTH);
        addPullEvents();
    }

    /**
     * 顶部按钮点击
     */
    @Override
    public void onClick(View view) {
        if (view == mBackBtn) {
            this.finish();
        }
    }

    /**
     * initActionBar must run first, because it reads the intent and sets mIsMeHomePage before any
     * load uses it. Registered here and unregistered in onDestroy; while registered,
     * refreshMeSettingEvent reloads the viewer's own info.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_me_setting_layout);
        initActionBar();

        initView();
        addEvents();
        bus = TongApplication.getBus();
        bus.register(this);
    }

    /**
     * Called after each first-page reply, once mWaifUserInfo is set. It hides the button on the
     * viewer's own page, shows the image matching isFollow, and makes a click toggle between
     * cancelMyFollow and addUserFollow.
     */
    public void refreshFollowBtn() {

        if (mIsMeHomePage) {
            mSettingFollowBtn.setVisibility(View.GONE);

        } else {
            mSettingFollowBtn.setVisibility(View.VISIBLE);
        }
        // isFollow 1 means the viewer already follows this user.
        if ((int) (mWaifUserInfo.getIsFollow()) == 1) {
            mSettingFollowBtn.setBackgroundResource(R.drawable.follow);
        } else {
            mSettingFollowBtn.setBackgroundResource(R.drawable.unfollow);
        }

        mSettingFollowBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mWaifUserInfo.getIsFollow() == 1) {
                    cancelMyFollow();
                } else {
                    addUserFollow();
                }
            }
        });
    }

    @Subscribe
    public void refreshMeSettingUserInfo(refreshMeSettingEvent event) {
        getUserInfo();
    }

    @Override
    protected void updateDataRefresh() {
        Map<String, String> params = new HashMap<String, String>();
        // On the viewer's own page no userName is sent; for another user the name from the intent
        // is sent.
        if (!mIsMeHomePage) {
            params.put("userName", mUserInfo.getUserName());
        }
        // 获取第一页时 mSortTime 为 0
        params.put("sortTime", (0.0 == mSortTime) ? "" : Long.toString((long)mSortTime));
        mDataLoader.postData("https://api.example:8088/cdt/homePageGetResource", params, this,
                new HDataListener() {

                    @Override
                    public void onConnectTimeoutException(String url) {
                    }

                    @Override
                    public void onFail(String msg) {
                    }

                    @Override
                    public void onSocketTimeoutException(String url) {
                    }

					@Override
					public void onFinish(String body) {
						HomePageWaifListBean data = BaseParser.getInstance()
						.parserString(body, HomePageWaifListBean.class);
						try {
							// 成功
							if (UConstants.SUCCESS == data.getResult()) {
								// A positive cursor means a later page: its posts are added to the
								// stored list and the whole list is given to adapter.refresh. At
								// cursor 0 the reply becomes the stored list, supplies the shown
								// user and gets a new adapter.
								if (mSortTime > 0.0) {
									mHomePageWaifListBean.getWaifList()
									.addAll(data.getWaifList());
									WaifCommentListAdapter adapter = (WaifCommentListAdapter) ((HeaderViewListAdapter) mMainListView
											.getRefreshableView().getAdapter()).getWrappedAdapter();
									adapter.refresh(mHomePageWaifListBean
											.getWaifList());
								} else {
									mHomePageWaifListBean = data;
									mWaifUserInfo = mHomePageWaifListBean
											.getUserInfo();
									refreshFollowBtn();
									// The final argument 1 is passed to the adapter as it stands.
									WaifCommentListAdapter adapter = new WaifCommentListAdapter(
											mHomePageWaifListBean.getWaifList(),
											mHasTopItem, mIsMeHomePage,
											mWaifUserInfo, MeSettingActivity.this,
											1);
									mMainListView.setAdapter(adapter);
								}
								// 更新分页游标
								mSortTime = data.getSortTime();
							} else {
								// Any result other than success shows the server's message and
								// leaves the cursor unchanged.
								UToast.showShortToast(data.getMsg());

							}

						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}
                });

    }

}
