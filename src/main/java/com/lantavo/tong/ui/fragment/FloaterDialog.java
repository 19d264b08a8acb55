/*
 * Shows one shared message item, passed in the arguments as a WhisperModul under "tong_borrow"
 * along with an int type, in a full-screen translucent dialog. onCreateView binds the views, fills
 * them through reflashData, and schedules displayPage 2200 ms later on the shared handler;
 * onDestroy removes that pending call. displayPage slides the top and bottom panels apart and
 * reveals the user panel. Clicks open the detail page, the send page or the comment list, or
 * toggle a like through an HTTP add or delete request. The like callbacks change the same
 * WhisperModul held in mFloaterModul, so the next tap reads the updated like state.
 */
package com.lantavo.tong.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.network.bean.waiflist.ZanOrReplyAddBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.SendPageActivity;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.activity.WaifCommentListActivity;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 充电宝漂流对话框
 * 
 */
public class FloaterDialog extends DialogFragment implements View.OnClickListener {

	private View mBorrowLayout;
	private RelativeLayout mImgUp;
	RelativeLayout mImgDn;
	RelativeLayout mCerten;

	TextView borrowMsg;
	View moreBorrowView;
	ImageView borrowOkImg;
	
	/**
	 * Comes from the arguments in onCreateView. onClick reads it, and the like callbacks change
	 * its like flag and count in place.
	 */
	private WhisperModul mFloaterModul;
	/**
	 * A value of 1 sends the "more" button to SendPageActivity with the matching label; any other
	 * value opens the comment list instead.
	 */
	int floaterType;
	/**
	 * One loader shared by the like-add and like-delete requests.
	 */
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	private ImageView userImg;
	private ImageView liuyanImg;
	private ImageView usersSex;
	private TextView userName;
	private TextView userLiuyan;
	private View btu_dianzan;
	private ImageView ic_dianzan;
	private TextView numb_dianzan;
	private TextView numb_pinglun;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent no-title theme lets the layout cover the screen. setCancelable(false)
		// blocks the default back and outside-touch cancel, so the key listener below dismisses on
		// back explicitly.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
		setCancelable(false);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root discards the root's layout params, which is why the lint
		// warning is suppressed.
		View dialog = inflater.inflate(R.layout.dialog_tong_floater, null);
		// The arguments must contain "tong_borrow". A missing key gives null, and reflashData
		// would then throw when it reads the nickname.
		mFloaterModul = (WhisperModul) getArguments().getSerializable("tong_borrow");
		floaterType = getArguments().getInt("tong_borrow_type");

		mBorrowLayout = dialog.findViewById(R.id.borrow_bg_layout);
		mImgUp = (RelativeLayout) dialog.findViewById(R.id.borrow_ing_up);
		mImgDn = (RelativeLayout) dialog.findViewById(R.id.borrow_ing_down);
		mCerten = (RelativeLayout) dialog.findViewById(R.id.borrow_ing_user);
		mBorrowLayout.setOnClickListener(this);
		mCerten.setOnClickListener(this);

		borrowOkImg = (ImageView) dialog.findViewById(R.id.img_borrow_ok);
		borrowMsg = (TextView) dialog.findViewById(R.id.text_borrow_msg);

		userName = (TextView) dialog.findViewById(R.id.user_name);
		userImg = (ImageView) dialog.findViewById(R.id.img_background);
		usersSex = (ImageView) dialog.findViewById(R.id.ic_sex);

		liuyanImg = (ImageView) dialog.findViewById(R.id.tv_liuyan_img);
		userLiuyan = (TextView) dialog.findViewById(R.id.user_liuyan);
		ic_dianzan = (ImageView) dialog.findViewById(R.id.ic_dianzan);
		numb_dianzan = (TextView) dialog.findViewById(R.id.numb_dianzan);
		btu_dianzan = dialog.findViewById(R.id.btn_dianzan);
		btu_dianzan.setOnClickListener(this);

		numb_pinglun = (TextView) dialog.findViewById(R.id.numb_pinglun);

		moreBorrowView = dialog.findViewById(R.id.btn_more_borrow);
		moreBorrowView.setOnClickListener(this);

		// Needed because the dialog is not cancelable. Only the back key is consumed and turned
		// into dismiss(); every other key falls through.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					dismiss();
					handled = true;
				}
				return handled;
			}

		});

		reflashData(mFloaterModul);

		// Delays the opening animation by 2200 ms so the first image and text are seen before the
		// panels split.
		handler.postDelayed(runnable, 2200);

		return dialog;
	}

	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new Handler();

	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			displayPage();
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending displayPage if the dialog is destroyed within the 2200 ms delay, so
		// the animation never runs on views that are gone.
		handler.removeCallbacks(runnable);
	}

	/**
	 * Copies the model into the views. Sex 0 picks the male icon and any other value the female
	 * one. The message image URL is the host and file name joined directly, for example "h/" plus
	 * "a.jpg" gives "h/a.jpg". A null or empty head image falls back to the default drawable. Only
	 * an isZan of exactly 1 shows the filled like icon.
	 */
	void reflashData(WhisperModul mRubber) {
		userName.setText(mRubber.getWaifUser().getNickName());
		userLiuyan.setText(mRubber.getContent());
		if (mRubber.getWaifUser().getSex() == 0) {
			usersSex.setImageResource(R.drawable.ic_male);
		} else {
			usersSex.setImageResource(R.drawable.ic_female);
		}
		String liuyanImgUrl = mRubber.getPicHost() + mRubber.getPicName();
		ImageLoaderManager.getInstance().displayImageForHeadIcon(liuyanImgUrl, liuyanImg, 80);

		String userImgUrl = mRubber.getWaifUser().getHeadImage();
		if (userImgUrl != null && userImgUrl.length() > 0) {
			ImageLoaderManager.getInstance().displayImageForHeadIcon(userImgUrl, userImg, 80);
		} else {
			userImg.setImageResource(R.drawable.img_def_head);
		}

		numb_pinglun.setText("" + (int) mRubber.getReplyCnt());

		if (1 == ((int) mRubber.getIsZan())) {
			ic_dianzan.setImageResource(R.drawable.ic_dianzan_2);
		} else {
			ic_dianzan.setImageResource(R.drawable.ic_dianzan);
		}
		numb_dianzan.setText("" + (int) mRubber.getZanCnt());

	}

	/**
	 * Only redraws the views. The caller has already set the flag and the count on the model.
	 */
	protected void addZanUpdateUI(WhisperModul zh) {
		numb_dianzan.setText("" + (int) zh.getZanCnt());
		ic_dianzan.setImageResource(R.drawable.ic_dianzan_2);
	}

	protected void cancelZanUpdateUI(WhisperModul zh) {
		numb_dianzan.setText("" + (int) zh.getZanCnt());
		ic_dianzan.setImageResource(R.drawable.ic_dianzan);
	}

	/**
	 * Posts the item owner's user name, the item id cast to int, empty content and type "2" to the
	 * comment-add endpoint. If the parsed result equals UConstants.SUCCESS, it marks the item
	 * liked and adds one to the count (4 becomes 5) before redrawing. Any other result shows the
	 * server message. A null parse result does nothing. Failures and timeouts are only logged.
	 */
	protected void httpZanAdd(final WhisperModul zh, View v) {
		Map<String, String> headParams = new HashMap<String, String>();
		headParams.put("waifUserName", zh.getWaifUser().getUserName());
		headParams.put("waifId", "" + ((int) zh.getId()));
		headParams.put("content", "");
		headParams.put("type", "2");

		mDataLoader.postData("https://mobile-api.powerbank.example:8088/cdt/waifCommentAdd", headParams, this.getActivity(), new HDataListener() {

			@Override
			public void onSocketTimeoutException(String strTag) {
			}

			@Override
			public void onFinish(String result) {
				try {
					ZanOrReplyAddBean aresult = BaseParser.getInstance().parser(result,
							ZanOrReplyAddBean.class);
					if (null != aresult) {
						if (aresult.getResult() == UConstants.SUCCESS) {
							zh.setIsZan(1);
							zh.setZanCnt(zh.getZanCnt() + 1);

							addZanUpdateUI(zh);
						} else {
							UToast.showShortToast(aresult.getMsg());
						}
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFail(String strTag) {
				Log.e("zbo", "onFail=" + strTag);
			}

			@Override
			public void onConnectTimeoutException(String strTag) {
				Log.e("zbo", "onConnectTimeoutException" + strTag);
			}
		});
	}

	/**
	 * Sends the same four parameters as httpZanAdd to the comment-delete endpoint. On success it
	 * clears the like flag and subtracts one from the count (5 becomes 4). Unlike the add request,
	 * socket timeouts, connect timeouts and failures each show a toast.
	 */
	protected void httpZanDel(final WhisperModul zh, View v) {
		Map<String, String> headParams = new HashMap<String, String>();
		headParams.put("waifUserName", zh.getWaifUser().getUserName());
		headParams.put("waifId", "" + ((int) zh.getId()));
		headParams.put("content", "");
		headParams.put("type", "2");

		mDataLoader.postData("https://mobile-api.powerbank.example:8088/cdt/waifCommentDel", headParams, this.getActivity(), new HDataListener() {

			@Override
			public void onSocketTimeoutException(String strTag) {
				UToast.showSocketTimeoutToast();
			}

			@Override
			public void onFinish(String result) {
				try {
					ZanOrReplyAddBean aresult = BaseParser.getInstance().parser(result,
							ZanOrReplyAddBean.class);
					if (null != aresult) {
						if (aresult.getResult() == UConstants.SUCCESS) {
							zh.setIsZan(0);
							zh.setZanCnt(zh.getZanCnt() - 1);
							cancelZanUpdateUI(zh);
						} else {
							UToast.showShortToast(aresult.getMsg());
						}
					}

				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String strTag) {
				UToast.showOnFail();
			}

			@Override
			public void onConnectTimeoutException(String strTag) {
				UToast.showConnectTimeoutToast();
			}
		});
	}

	/**
	 * Runs three 800 ms animations together. The top panel moves to translationY -400 and the
	 * bottom panel to +400, each from its current offset because only an end value is given. The
	 * user panel is made visible at once while its "height" property is animated toward 800.
	 */
	@SuppressLint("NewApi")
	public void displayPage() {
		mCerten.setVisibility(View.VISIBLE);
		ObjectAnimator animator = ObjectAnimator.ofFloat(mImgUp, "TranslationY", new float[] { -400 });
		animator.setDuration(800);
		animator.start();
		animator.addListener(new AnimatorListenerAdapter() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onAnimationEnd(Animator animation) {
				borrowOkImg.setImageResource(R.drawable.img_rubber_reason_msg);
				borrowMsg.setText("此充电宝的用户留言");
				borrowMsg.setTextSize(16);
			}
		});

		ObjectAnimator animator2 = ObjectAnimator.ofFloat(mImgDn, "TranslationY", new float[] { 400 });
		animator2.setDuration(800);
		animator2.start();
		animator2.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// The cast needs btn_more_borrow to be a TextView or a subclass such as Button.
				// The label follows the same floaterType rule that onClick uses.
				moreBorrowView.setVisibility(View.VISIBLE);
				mImgDn.setBackgroundResource(R.drawable.img_rubber_down);

				if (floaterType == 1) {
					((TextView) moreBorrowView).setText(R.string.rubber_leave_msg1);
				} else
					((TextView) moreBorrowView).setText(R.string.tong_more_leave_msg);
			}
		});

		ObjectAnimator animator_cert = ObjectAnimator.ofInt(mCerten, "height", new int[] { 800 });
		animator_cert.setDuration(800);
		animator_cert.start();
		animator2.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				mCerten.setVisibility(View.VISIBLE);
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The user panel passes the item id and user id cast to int, the user's names, the user
		// object, the whole model and a "ComeFrom" tag to PageManager to open ViewPageActivity.
		// The dialog is then dismissed so it does not stay over the new page.
		if (v == mCerten) {
			Map<String, Object> params = new ArrayMap<String, Object>();
			params.put("Id", (int) mFloaterModul.getId());
			params.put("GetWaifUserName", mFloaterModul.getWaifUser().getUserName());
			params.put("GetWaifNickName", mFloaterModul.getWaifUser().getNickName());
			params.put("GetWaifUserId", (int) mFloaterModul.getWaifUser().getId());
			params.put("WaifUser", mFloaterModul.getWaifUser());
			LogUtil.e("jumpToPLPanel params=" + params);
			
			params.put("WaifUser", mFloaterModul.getWaifUser());
			params.put("WaifModulData", mFloaterModul);
			params.put("ComeFrom", "FloaterDialog");
			
			PageManager.getInstance().jumpToPage(this.getActivity(), ViewPageActivity.class, params);

			dismiss();
		} else if (v == mBorrowLayout) {
			dismiss();
		} else if (v == moreBorrowView) {
			// Both branches pass the item's getCdb value, under a key that depends on the target
			// activity, and then close the dialog.
			if (floaterType == 1) {
				Intent mIntent = new Intent();
				mIntent.setClass(getActivity(), SendPageActivity.class);
				mIntent.putExtra("Waif_float_lent", mFloaterModul.getCdb());
				startActivity(mIntent);
				dismiss();
			} else {
				Intent mIntent = new Intent();
				mIntent.setClass(getActivity(), WaifCommentListActivity.class);
				mIntent.putExtra("Waif_Comment_List", mFloaterModul.getCdb());
				startActivity(mIntent);
				dismiss();
			}
		}else if(v == btu_dianzan){
			// Any positive like flag sends a delete request, and zero or less sends an add
			// request. The counter changes only when the server reports success.
			if(mFloaterModul.getIsZan()>0){
				LogUtil.e("waifComment addEvents 1 zan");
				httpZanDel(mFloaterModul, v);
			}else{
				httpZanAdd(mFloaterModul, v);
				LogUtil.e("waifComment addEvents 2 zan");
			}
		}
	}
	

}
