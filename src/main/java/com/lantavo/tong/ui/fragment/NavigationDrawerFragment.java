/*
 * Builds the side drawer that shows the signed-in user's profile, balance and menu entries, and
 * opens a separate activity for each tapped entry. onCreateView inflates the layout and calls
 * initView, which binds the views and fills them from the UserInfo that
 * TongApplication.getMineInfo returns. The host must then call setUp, which supplies the
 * DrawerLayout and the drawer view; opening and closing the drawer depend on it. Badges for unread
 * chat messages and for an available app update are refreshed on each resume and each time the
 * drawer opens. updateUserInfo rewrites the profile texts later without rebinding anything.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.message.ChatListDao;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.control.RoundImageButton;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.ReturnCdbMessageBean;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.ui.activity.BoundPhoneNumberActivity;
import com.lantavo.tong.ui.activity.CashActivity2;
import com.lantavo.tong.ui.activity.CouponActivity;
import com.lantavo.tong.ui.activity.HelpActivity;
import com.lantavo.tong.ui.activity.ListAboutActivity;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.MessageActivity;
import com.lantavo.tong.ui.activity.RechargeActivity2;
import com.lantavo.tong.ui.activity.RecordActivity;
import com.lantavo.tong.ui.activity.ShareActivity;
import com.lantavo.tong.ui.view.NewMessageTip;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.MemoryDataManager;
import com.lantavo.tong.utils.SharedPreferencesUtil;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

public class NavigationDrawerFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Filled by refreshMessageTip from MemoryDataManager; the badges are only drawn when it is
	 * non-null.
	 */
	public ReturnCdbMessageBean pmgb;

	private DrawerLayout mDrawerLayout;
	/**
	 * Root of the inflated drawer layout; every findViewById in initView goes through it, so it
	 * must be inflated first.
	 */
	private View mDrawerListView;
	/**
	 * The drawer view that setUp finds by its id; it is passed to every open, close and isOpen
	 * call on mDrawerLayout and stays null until setUp runs.
	 */
	private View mFragmentContainerView;
	private RelativeLayout mMsgBtn;
	private LinearLayout mHeader;
	private LinearLayout mAccountLayout;
	private RelativeLayout mMenuRecharge, mMenuCash, mMenuDiscount, mMenuShare,
			mMenuRecord, mMenuHelp;
	private TextView mNickname, mCash, mDeposit;
	private View mAbout;
	/**
	 * Containers where NewMessageTip adds or removes the unread-count badge and the update badge.
	 */
	private FrameLayout mMessageTextLayout, mAppVerstionLayout;
	private RoundImageButton mHeadIv;
	private Context mContext;

	private DrawerLayout.DrawerListener mDrawerListener;
	private ImageView mUserVip;

	public NavigationDrawerFragment() {
	}

	/**
	 * Shows the update badge when appVerstionCheckUpdate reports a newer version and removes it
	 * otherwise, so repeated calls never stack badges; initView must have bound mAppVerstionLayout
	 * first.
	 */
	public void addAppVerstionMessageTip() {
		if (appVerstionCheckUpdate()) {
			NewMessageTip.addNewMessageTip(mAppVerstionLayout, 0, "", 120, 3);
		} else {
			NewMessageTip.removeNewMessageTip(mAppVerstionLayout);
		}
	}

	/**
	 * Reads the total unread count from the chat store; a positive count, say 3, is drawn as the
	 * text "3", and zero removes the badge. It then refreshes the update badge too, so one call
	 * updates both badges.
	 */
	public void addMessageTip() {

		int unreadCount = ChatListDao.getInstance(getActivity())
				.getTotalUnreadCount();
		if (unreadCount > 0) {
			NewMessageTip.addNewMessageTip(mMessageTextLayout, 1, "" + unreadCount,
					120, 3);
		} else {
			NewMessageTip.removeNewMessageTip(mMessageTextLayout);
		}
		addAppVerstionMessageTip();
	}

	/**
	 * Compares the update version cached under "keySystemArgsGetBean" with the installed app
	 * version. When nothing is cached it returns false. Only a positive result from compareVersion
	 * counts as an update. If compareVersion throws, increment stays 0 and the answer is false.
	 */
	public boolean appVerstionCheckUpdate() {
		systemArgsGetBean sy = (systemArgsGetBean) SharedPreferencesUtil.getInstance()
				.getSerializable("keySystemArgsGetBean");
		if (sy == null) {
			return false;
		} else {
			String updataVersion = sy.getUpdateVersion();
			String apkVersion = UTools.OS.getAppVersion(mContext);
			int increment = 0;
			try {
				increment = UTools.updateHeple.compareVersion(updataVersion,
						apkVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (increment > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * setUp must have run first, because mDrawerLayout and mFragmentContainerView are null until
	 * then.
	 */
	public void closeDrawMenu() {
		mDrawerLayout.closeDrawer(mFragmentContainerView);
	}

	@SuppressLint("HandlerLeak")
	public void initView() {
		UserInfo info = TongApplication.getMineInfo(mContext);
		mHeader = (LinearLayout) mDrawerListView.findViewById(R.id.header);
		mHeader.setOnClickListener(this);
		mNickname = (TextView) mDrawerListView.findViewById(R.id.nickname);
		mNickname.setText(info.nickName);
		mUserVip = (ImageView) mDrawerListView.findViewById(R.id.user_vip);
		if (info.getCnt() != null) {
			if (info.getCnt().getIsVip() == 1) {
				mUserVip.setVisibility(View.VISIBLE);
			} else {
				mUserVip.setVisibility(View.GONE);
			}
		}
		mCash = (TextView) mDrawerListView.findViewById(R.id.cash);
		// Concatenating with "" turns the numeric balance into text.
		mCash.setText(info.money + "");
		mDeposit = (TextView) mDrawerListView.findViewById(R.id.deposit);
		// The deposit shows preMoney followed by the literal suffix "[¥]", while the cash field
		// above has no suffix.
		mDeposit.setText(info.preMoney + "[¥]");
		mMenuRecharge = (RelativeLayout) mDrawerListView
				.findViewById(R.id.menu_recharge);
		mMenuRecharge.setOnClickListener(this);
		mMenuCash = (RelativeLayout) mDrawerListView
				.findViewById(R.id.menu_cash);
		mMenuCash.setOnClickListener(this);
		mMenuDiscount = (RelativeLayout) mDrawerListView
				.findViewById(R.id.menu_discount);
		mMenuDiscount.setOnClickListener(this);
		mMenuShare = (RelativeLayout) mDrawerListView
				.findViewById(R.id.menu_share);
		mMenuShare.setOnClickListener(this);
		mMenuRecord = (RelativeLayout) mDrawerListView
				.findViewById(R.id.menu_record);
		mMenuRecord.setOnClickListener(this);
		mMenuHelp = (RelativeLayout) mDrawerListView
				.findViewById(R.id.menu_help);
		mMenuHelp.setOnClickListener(this);
		mAbout = mDrawerListView.findViewById(R.id.menu_about);
		mAbout.setOnClickListener(this);
		mAccountLayout = (LinearLayout) mDrawerListView.findViewById(R.id.layout_account);
		mAccountLayout.setOnClickListener(this);
		mMsgBtn = (RelativeLayout) mDrawerListView
				.findViewById(R.id.msg_center);
		mMsgBtn.setOnClickListener(this);
		mMessageTextLayout = (FrameLayout) mDrawerListView.findViewById(R.id.menu_msg_text_layout);
		mAppVerstionLayout = (FrameLayout) mDrawerListView.findViewById(R.id.menu_about_text_layout);
		mHeadIv = (RoundImageButton) mDrawerListView.findViewById(R.id.head);
		mHeadIv.setOnClickListener(this);
		ImageLoaderManager.getInstance().displayImageForHeadIcon(info.headImage, mHeadIv, 50);
	}

	/**
	 * Unlike open and close, this checks for null, so it returns false before setUp has run.
	 */
	public boolean isDrawerOpen() {
		return mDrawerLayout != null
				&& mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	@Override
	public void onClick(View v) {
		if (v == mMenuRecharge) {
			UserInfo mine = TongApplication.getMineInfo(mContext);
			Intent i = new Intent();
			i.setClass(mContext, RechargeActivity2.class);
			// Passes the current balance to the recharge screen under the extra "money".
			i.putExtra("money", mine.money);
			mContext.startActivity(i);
		} else if (v == mMenuCash) {
			// An empty mobile number sends the user to bind a phone before reaching the cash
			// screen. The account area below applies the same rule.
			if (!TongApplication.getMineInfo(mContext).mobile.equals("")) {
				Intent intent = new Intent(mContext, CashActivity2.class);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(
						mContext,
						BoundPhoneNumberActivity.class);
				mContext.startActivity(intent);
			}
		} else if (v == mMenuDiscount) {
			Intent intent = new Intent(mContext, CouponActivity.class);
			mContext.startActivity(intent);
		} else if (v == mMenuShare) {
			Intent intent = new Intent(mContext, ShareActivity.class);
			mContext.startActivity(intent);
		} else if (v == mMenuRecord) {
			Intent intent = new Intent(mContext, RecordActivity.class);
			mContext.startActivity(intent);
		} else if (v == mMenuHelp) {
			Intent intent = new Intent(mContext, HelpActivity.class);
			mContext.startActivity(intent);
		} else if (v == mAbout) {
			Intent intent = new Intent(mContext, ListAboutActivity.class);
			mContext.startActivity(intent);
		} else if (v==mAccountLayout) {
			if (!TongApplication.getMineInfo(mContext).mobile.equals("")) {
				Intent intent = new Intent(mContext, CashActivity2.class);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent(
						mContext,
						BoundPhoneNumberActivity.class);
				mContext.startActivity(intent);
			}
		}else if (v == mHeader || v == mHeadIv) {
			UserInfo info = TongApplication.getMineInfo(mContext);
			Intent intent = new Intent();
			Bundle b = new Bundle();
			b.putSerializable("user_setting_info", info);
			intent.putExtras(b);
			intent.setClass(mContext, MeSettingActivity.class);
			mContext.startActivity(intent);
		} else if (v == mMsgBtn) {
			// The message center needs a logged-in chat user; without one, only a toast is shown.
			if (AVUser.getCurrentUser() != null) {

				Intent intent = new Intent(mContext, MessageActivity.class);
				mContext.startActivity(intent);
			} else {
				UToast.showShortToast(getString(R.string.str_please_login));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Captures the host activity as the context used for every intent and for reading user
		// info.
		mContext = getActivity();
		mDrawerListView = inflater
				.inflate(R.layout.fragment_navigation_drawer,
						container, false);
		// Registering the root view makes it clickable, but onClick ignores it.
		mDrawerListView.setOnClickListener(this);
		// Binds all views before the root is returned, so the later methods can rely on the fields
		// being set.
		initView();
		return mDrawerListView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the badges on every resume so they reflect messages read on other screens.
		refreshMessageTip();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Has the same precondition as closeDrawMenu: setUp must have run first.
	 */
	public void openDrawerMenu() {
		mDrawerLayout.openDrawer(mFragmentContainerView);
	}

	/**
	 * Badges are only redrawn when the preference key "keyBdPushSettingBean" exists,
	 * MemoryDataManager holds a push bean and a chat user is logged in. Otherwise the existing
	 * badges are left as they are.
	 */
	public void refreshMessageTip() {
		if (SharedPreferencesUtil.getInstance().isContainKey(
				"keyBdPushSettingBean")) {
			pmgb = MemoryDataManager.getInstance()
					.getPushMessageGetBean();
			if (pmgb != null
					&& AVUser.getCurrentUser() != null) {
				addMessageTip();
			}
		}
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Finds the view through the host activity, so it must be called after the fragment is
		// attached and its view is in the activity's layout.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				Gravity.START);
		// On each opening, asks the host to reload user info and then redraws the badges. The cast
		// requires the host to be MainActivity.
		mDrawerListener = new DrawerLayout.SimpleDrawerListener() {
			@Override
			public void onDrawerOpened(View drawerView) {
				((MainActivity) getActivity()).getUserInfo();
				refreshMessageTip();
			}
		};
		// setDrawerListener replaces any listener set earlier on this DrawerLayout.
		mDrawerLayout.setDrawerListener(mDrawerListener);

	}

	/**
	 * Re-reads UserInfo through the given context and rewrites the same views that initView
	 * filled, so initView must have run. Click listeners are not touched.
	 */
	public void updateUserInfo(Context context) {
		UserInfo info = TongApplication.getMineInfo(context);
		mNickname.setText(info.nickName);
		mCash.setText(info.money + "");
		mDeposit.setText(info.preMoney + "[¥]");
		ImageLoaderManager.getInstance().displayImageForHeadIcon(info.headImage, mHeadIv, 50);
		if (info.getCnt() != null) {
			if (info.getCnt().getIsVip() == 1) {
				mUserVip.setVisibility(View.VISIBLE);
			} else {
				mUserVip.setVisibility(View.GONE);
			}
		}
	}
}
