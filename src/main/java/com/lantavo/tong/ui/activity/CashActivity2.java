/*
 * Runs the cash-withdrawal screen. It shows the account balance, the withdrawable amount (balance
 * minus the gifted amount) and the gifted amount, then checks the amount typed in when the button
 * is tapped. A bad entry gets a toast. If less than 100 of the total balance would remain, a
 * confirmation dialog opens instead of a request. Otherwise cashAccount posts the amount and waits
 * for the reply. A CashAccountEvent arriving on the Otto bus also triggers cashAccount. A
 * successful reply shows a prompt, then refreshDataUi posts RefreshUserEvent and closes the screen
 * 1.5 s later.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.event.CashAccountEvent;
import com.lantavo.tong.ui.event.RefreshUserEvent;
import com.lantavo.tong.ui.fragment.CashCancelOkDialog;
import com.lantavo.tong.ui.fragment.DisplaySuccessPromptDialog;
import com.lantavo.tong.ui.fragment.FLoadingProgressBarFragment;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashActivity2 extends BaseActivity implements OnClickListener
{
	/**
	 * Application-wide bus, registered in onCreate and unregistered in onDestroy, so
	 * cashAccountprompt only receives events while this activity exists.
	 */
	Bus bus;
	/**
	 *	现金账户
	 */
	private TextView mAccountMoney;
	/**
	 * 	现金回报
	 */
	private TextView mCashMoney;
	
	private TextView mRewardMoney;
	private EditText mMoney;
	private View mBackBtn;
	private View mBtn;
	private View mCostBtn;
	/**
	 * One loader per screen, used only by cashAccount.
	 */
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	/**
	 * 账户余额减去赠送金额
	 */
	private double money;
	private TextView mGetCashTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cash_activity2);
		
		bus = TongApplication.getBus();
		bus.register(this);
		initActionBar();
		UserInfo mine = TongApplication.getMineInfo(this);
		mMoney=(EditText) findViewById(R.id.cash_money);
		mBtn=findViewById(R.id.cash_btn);
		mGetCashTime=(TextView)findViewById(R.id.cash_time);
		mAccountMoney = (TextView) findViewById(R.id.my_prize_num);
		// The raw double is shown unformatted, unlike the withdrawable amount below.
		mAccountMoney.setText("¥ "+mine.money);
		mCashMoney=(TextView)findViewById(R.id.cash_out_num);
		// BigDecimal.valueOf goes through the decimal string form, so 0.3 minus 0.1 gives 0.2
		// rather than the plain double result 0.19999999999999998.
		money=BigDecimal.valueOf(mine.money).subtract(BigDecimal.valueOf(mine.presentMoney)).doubleValue();
		// One decimal place with the default half-even rounding, so 12.25 is displayed as "12.2".
		DecimalFormat df = new DecimalFormat("0.0");
		mCashMoney.setText("¥ "+df.format(money));
		mRewardMoney=(TextView)findViewById(R.id.cash_reward_num);
		mRewardMoney.setText("¥ "+mine.presentMoney);
		
		mBtn.setOnClickListener(this);
		Date date = new Date();
		date.setTime(System.currentTimeMillis()+86400000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		mGetCashTime.setText(getString(R.string.cash_time));
	}
	
	/**
	 * 提现
	 */
	private void cashBtn()
	{
		// Fetched again at tap time and used for the total-balance check; a null user ends the tap
		// silently.
		UserInfo mine = TongApplication.getMineInfo(this);
		if (mine==null) {
			return;
		}
		String moneyStr=mMoney.getText().toString().trim();
		
		// The lookahead demands at least one digit, and at most one dot is allowed, so "12",
		// "12.5", ".5" and "5." match while "", ".", "-3" and "1.2.3" do not.
		Pattern pattern = Pattern.compile("(?=.*[0-9])[0-9]*\\.??[0-9]*"); 
		Matcher matcher = pattern.matcher(moneyStr); 
		
		boolean filterMatch = matcher.matches(); 
		// 0 means the text matched the pattern.
		int flagfilter = filterMatch ? 0 : 1;
		
		// Any text that matched is accepted by Double.parseDouble, so the parses below do not
		// throw.
		if (!mMoney.getText().toString().trim().equals("")&&flagfilter==0)
		{
			
			// Zero is rejected together with negatives.
			if ((Double.parseDouble(mMoney.getText().toString().trim()) <= 0))
			{
				UToast.showShortToast(getString(R.string.cash_out_money_toast));
			}else if ((Double.parseDouble(mMoney.getText().toString().trim())>money)) {
				UToast.showShortToast(getString(R.string.balance_not_enough));
			}else if ((mine.money-Double.parseDouble(mMoney.getText().toString().trim())< 100)) {
				// The dialog is created once and reused; the isAdded check keeps a quick second
				// tap from adding it twice.
				if (mCancelOkDialog == null)
				{
					mCancelOkDialog = new CashCancelOkDialog();
				}
				Bundle bundle = new Bundle();
				bundle.putString("content", getString(R.string.money_not_full100));
				FragmentManager fm = this.getSupportFragmentManager();
				FragmentTransaction ft = fm.beginTransaction();
				if (!mCancelOkDialog.isAdded())
				{
					mCancelOkDialog.setArguments(bundle);
					mCancelOkDialog.show(ft, "cash_cancel_ok");
				}
			}
			else 
			{
				cashAccount();
			}
		}
		else
		{
			UToast.showShortToast(getString(R.string.cash_money_toast));
		}
	}
	
	/**
	 * 转账提现
	 */
	public void cashAccount()
	{
	     // Every listener callback dismisses this progress dialog, whatever the outcome.
	     final FLoadingProgressBarFragment fragment = new FLoadingProgressBarFragment();
		fragment.show(getSupportFragmentManager().beginTransaction(), "dialog");
		Map<String, String> params = new HashMap<String, String>();
		// The trimmed text is sent as typed, not a reformatted number.
		params.put("cashPickup", mMoney.getText().toString().trim());
		mDataLoader.postData("https://mobile-api.power-app.example:8088/cdt/cashPickup", params, this, new HDataListener()
		{
			@Override
			public void onConnectTimeoutException(String url)
			{
				fragment.dismiss();
				UToast.showConnectTimeoutToast();
			}

			@Override
			public void onFail(String msg)
			{
				fragment.dismiss();
				UToast.showDataParsingError();
			}

			@Override
			public void onFinish(String data)
			{
				Gson gson = new Gson();
				try
				{	
					BaseInfo info = gson.fromJson(data, BaseInfo.class);
					// A null parse result skips both success and error messages, and the code goes
					// straight to dismissing the dialog.
					if (info != null)
					{
						if (info.result == UConstants.SUCCESS)
						{
							showPromptDialog(R.drawable.bg_prompt_success, info.msg);
							refreshDataUi();
						}
						else
						{
							UToast.showShortToast(info.msg);
						}
					}
					
				}
				catch (JsonSyntaxException e)
				{
					e.printStackTrace();
					UToast.showDataParsingError();
				}
				// Runs after a success, a server error and a parse error alike.
				fragment.dismiss();
			}

			@Override
			public void onSocketTimeoutException(String url)
			{
				fragment.dismiss();
				UToast.showSocketTimeoutToast();
			}
		});

	}
	
	private DisplaySuccessPromptDialog mPromptDialog;
	private CashCancelOkDialog mCancelOkDialog;
	
	/**
	 * Reuses a single prompt dialog built with the first drawable and text; later calls update
	 * both before showing, and nothing is shown while it is already added or visible.
	 */
	public void showPromptDialog(int promptViewId, String text)
	{
		if (mPromptDialog == null)
		{
			mPromptDialog = new DisplaySuccessPromptDialog(this, promptViewId, text);
		}
		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (!mPromptDialog.isAdded() && !mPromptDialog.isVisible())
		{
			mPromptDialog.setDialogPromptText(text);
			mPromptDialog.setDialogPromptView(promptViewId);
			mPromptDialog.show(ft, "mPromptDialog");
		}
		
	}
	
	/**
	 * Bus handler that sends whatever amount is in the field at that moment, without running the
	 * checks in cashBtn.
	 */
	@Subscribe
	public void cashAccountprompt(CashAccountEvent event)
	{
		if(event != null)
		{
			cashAccount();
		}
	}
	
	/**
	 * The 1500 ms delay leaves the success prompt on screen before the user-refresh event is
	 * posted and the activity finishes.
	 */
	public void refreshDataUi()
	{
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				bus.post(new RefreshUserEvent());
				finish();
			}
		}, 1500);
	}
	
	@Override
	public void onClick(View v)
	{
		// Views are compared by identity; mBackBtn and mCostBtn are only set once initActionBar
		// has run from onCreate.
		if (v == mBackBtn)
		{
			finish();
		}
		else if (v == mBtn)
		{
			cashBtn();
		}
		else if (v == mCostBtn)
		{
			startActivity(new Intent(this, CashDetailListActivity.class));
		}
	}
	/**
	 * Must run after setContentView, because findViewById returns null before the layout is set.
	 */
	private void initActionBar()
	{
		mBackBtn = findViewById(R.id.tongjia_title_back_btn);
		mBackBtn.setOnClickListener(this);
		mCostBtn = findViewById(R.id.cash_cost_record);
		mCostBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters before the superclass teardown, so no bus event reaches an activity being
		// destroyed.
		bus.unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
