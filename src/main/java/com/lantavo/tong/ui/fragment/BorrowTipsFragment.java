/*
 * Shows a dialog that cannot be cancelled the default way, starts the server request chosen by the
 * "from_where" argument, and reports the outcome. The scan-borrow, line-purchase and recycle
 * requests return a task id; that id starts a background HandlerThread whose WorkHandler polls the
 * task status every 5 s. The lending request reports its result directly. Failures and final task
 * states post a message to mHandler with a 1 s delay, and mHandler forwards any prompt type and
 * text through HandlerManager before dismissing. The fields isSuccess and taskStartTime are shared
 * by the HTTP callbacks, the polling thread and the back-key listener.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.BaseInfo;
import com.lantavo.tong.model.HistoryModel;
import com.lantavo.tong.model.TaskInfo;
import com.lantavo.tong.utils.HandlerManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is its own click listener for the OK and cancel views of the line prompt, and
 * onClick tells the two apart by object identity.
 */
@SuppressLint("HandlerLeak")
public class BorrowTipsFragment extends DialogFragment implements
		android.view.View.OnClickListener {
	ProgressBar mPro;
	TextView mTips;
	/**
	 * What codes handled by mHandler; any other code also falls through to a plain dismissal.
	 */
	private static final int BORROW_DISMISS = 1;

	private static final int BORROW_DISMISS_WAIF = 2;
	private static final int PROMPT_DISMISS_TYPE = 3;
	String mScanTaskId;
	/**
	 * The only message code WorkHandler sends itself. Removing it once a final task state arrives
	 * cancels the next scheduled poll.
	 */
	private static final int START_QUERY = 0x7707;
	/**
	 * Delay between polls in milliseconds. With the 35 s window in WorkHandler this allows at most
	 * eight taskGet requests, at about t = 0, 5, ..., 35 s.
	 */
	private static final long QUERY_INTERAL_TIME = 5000;
	/**
	 * One loader serves all five endpoints of this dialog.
	 */
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment. Dismissal therefore runs there even when it is queued from a poll
	 * callback.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == BORROW_DISMISS) {
				dismissAllowingStateLoss();
			} else if(msg.what == BORROW_DISMISS_WAIF){
				// The text is forwarded before the dialog goes away, so the receiver gets it even
				// though this fragment is closing.
				String message = (String) msg.obj;
				borrowToWaifMsg(message);
				dismissAllowingStateLoss();
			} else if(msg.what == PROMPT_DISMISS_TYPE){
				// These keys match the ones dismissTypePrompt writes. A missing type reads as 0
				// and a missing message as null.
				Bundle bundle = msg.getData();
				String message = bundle.getString("scan_borrow_prompt_pop_message");
				int PopType = bundle.getInt("scan_borrow_prompt_pop_type");
				
				borrowTypePrompt(PopType, message);
				dismissAllowingStateLoss();
				
			}else {
				dismissAllowingStateLoss();
			}
		}

	};
	/**
	 * Stays null until a task id arrives, which is why onDestroy checks it before quitting the
	 * looper.
	 */
	WorkHandler workHandler;
	/**
	 * Stays 0 until initWorkHandler runs, so every elapsed-time check before then compares against
	 * the epoch.
	 */
	long taskStartTime = 0;
	private String mTerminal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Full-screen translucent theme without a title bar, so the layout's own views form the
		// whole dialog.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
		// The fragment needs an arguments Bundle; a null one throws here. Missing keys fall back
		// to "" and 0.
		Bundle argument = this.getArguments();
		fromWhere = argument.getString("from_where", "");
		mLineType = argument.getInt("line_type", 0);
		mPopTitle = argument.getString("tong_borrow_line_title", "");
		mPopMessage = argument.getString("tong_borrow_line_tip", "");
		// Cleared on every creation so a recreated fragment polls again instead of trusting an old
		// success flag.
		isSuccess = false;
		// Resolves the texts while the fragment is attached, so the network callbacks can show
		// them later without calling getString.
		getPublicString();
		// Blocks the default back and outside-touch cancel; the key listener below decides about
		// the back key instead.
		setCancelable(false);
	}

	/**
	 * Caches the error and success texts that the request callbacks write into mTips or pass on as
	 * prompt messages.
	 */
	public void getPublicString() {
		data_parsing_error = getString(R.string.data_parsing_error);
		net_error = getString(R.string.net_error);
		http_connect_timeout = getString(R.string.http_connect_timeout);
		http_socket_timeout = getString(R.string.http_socket_timeout);
		borrow_success_tip = getString(R.string.borrow_success_tip);
		buy_success = getString(R.string.buy_success);
		scan_terminal_timeout = getString(R.string.scan_terminal_timeout);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent because the dialog window, not a container, hosts the view.
		final View progressView = inflater.inflate(R.layout.progress, null);
		mPro = (ProgressBar) progressView.findViewById(R.id.pr);
		mTips = (TextView) progressView.findViewById(R.id.tips);
		mCancel = progressView.findViewById(R.id.customview_system_cancel);
		mOk = progressView.findViewById(R.id.customview_system_ok);
		mLineIcon = (ImageView) progressView.findViewById(R.id.customview_physical_icon);
		mLineMessageTip = (TextView) progressView.findViewById(R.id.customview_title_tip);
		
        mProgressLayout = (RelativeLayout)progressView.findViewById(R.id.scan_progressbar_layout);
        mLinePromptLayout = (RelativeLayout)progressView.findViewById(R.id.scan_lineprompt_layout);
        mPopTitileTV = (TextView)progressView.findViewById(R.id.customview_title);
		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);
		// An empty origin starts no request, so the dialog stays open until the back key is
		// pressed.
		if (!fromWhere.equals("")) {
			updateScanProgress();
		}
		// Runs after updateScanProgress, which may overwrite mLineType. For example, "borrow_line"
		// with no "line_type" argument reads 0 in onCreate, then 1 there, so the battery icon is
		// shown.
		if(mLineType != 0){
			updateLinePrompt();
		}
			
		// Back key only closes the dialog once the task has run for more than 50 s
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							// Before any task starts, taskStartTime is 0, so the difference is far
							// above 50000 and back dismisses at once.
							if(System.currentTimeMillis() - taskStartTime > 50000){
							dismiss();
							}
							// The back key is always consumed, even when it does not dismiss, so
							// the dialog never handles it itself.
							return true;
						} else {
							return false;
						}
					}
				});
		return progressView;
	}

	/**
	 * Starts a fresh polling thread for the task id just stored in mScanTaskId; callers run it
	 * only after a successful create response.
	 */
	final void initWorkHandler() {
		HandlerThread handlerThread = new HandlerThread("ParserHandler");
		// Raises the poller above normal priority.
		handlerThread.setPriority(Thread.MAX_PRIORITY);
		handlerThread.start();
		workHandler = new WorkHandler(BorrowTipsFragment.this,
				handlerThread.getLooper());
		// The start time must be set before the first message, because WorkHandler and the 30 s
		// checks measure from it.
		taskStartTime = System.currentTimeMillis();
		// The first poll runs immediately; later ones are scheduled by WorkHandler itself.
		workHandler.sendEmptyMessage(START_QUERY);
	}

	/**
	 * Called on the polling thread once per START_QUERY; it sends the stored task id and decides
	 * from the reply whether the task has reached a final state.
	 */
	final void repeatGetTaskResult() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("taskId", mScanTaskId);

		mDataLoader.postData("https://mobile-api.powershare.example:8088/cdt/taskGet",
				map, getActivity(), new HDataListener() {

					@Override
					public void onSocketTimeoutException(String error) {
						// Unlike the other failures, a socket timeout only shows a toast, so
						// polling goes on with the next scheduled request.
						UToast.showSocketTimeoutToast();
					}

					@Override
					public void onFinish(String result) {
						Gson gson = new Gson();
						TempModel mResult;
						try {
							mResult = gson.fromJson(result, TempModel.class);
							// A null parse result triggers nothing here, so polling simply
							// continues.
							if (mResult != null) {
								System.out.println("mResult.result="
										+ mResult.result);
							}
							if (mResult != null) {
								if (mResult.result == UConstants.SUCCESS) {
									// Status 1, 0 and -1 are final; any other status is final only after 30 s
									if (mResult.taskModel.status == 1
										|| mResult.taskModel.status == 0
										|| mResult.taskModel.status == -1
										|| System.currentTimeMillis() - taskStartTime > 30000){
										// Setting the flag and removing the queued START_QUERY
										// together stop further polls, whichever check WorkHandler
										// reaches first.
										isSuccess = true;
										workHandler.removeMessages(START_QUERY);
										// Failure and cancel states show the server's own prompt
										// type and text unchanged.
										if(mResult.taskModel.status <= 0)
										{
											dismissTypePrompt(PROMPT_DISMISS_TYPE, mResult.taskModel.popType,mResult.taskModel.popMessage);
										}
										else if (mResult.taskModel.status == 1) {
											// On success, a popType of 0 means the server sent no
											// prompt, so type 1 with a local success text is used:
											// the borrow text for "borrow_tong", the purchase text
											// for "borrow_line".
											if(fromWhere.equals("borrow_tong")) {

												if(mResult.taskModel.popType == 0)
												{
													dismissTypePrompt(PROMPT_DISMISS_TYPE, 1,borrow_success_tip);
												}
												else
												{
													dismissTypePrompt(PROMPT_DISMISS_TYPE, mResult.taskModel.popType,mResult.taskModel.popMessage);
												}
											}
											else if(fromWhere.equals("borrow_line"))
											{
												if(mResult.taskModel.popType == 0)
												{
													dismissTypePrompt(PROMPT_DISMISS_TYPE, 1,buy_success);
												}
												else
												{
												dismissTypePrompt(PROMPT_DISMISS_TYPE, mResult.taskModel.popType,mResult.taskModel.popMessage);
												}
											}
										} else {
											
											// Reached only after the 30 s fallback. Status 9 then
											// gets the local terminal-timeout text; any other
											// status keeps the server's prompt.
											if(System.currentTimeMillis() - taskStartTime > 30000 && mResult.taskModel.status == 9)
											{
												dismissTypePrompt(PROMPT_DISMISS_TYPE, 1,scan_terminal_timeout);
											}else
											{
												dismissTypePrompt(PROMPT_DISMISS_TYPE, mResult.taskModel.popType,mResult.taskModel.popMessage);	
											}
										}

									} else {
										// A non-final status within 30 s leaves isSuccess false,
										// so the already queued poll runs in 5 s.
										System.out.println("其他情况");
									}
								} else {
									// A rejected request shows the server's message and closes the
									// dialog 1 s later.
									UToast.showShortToast(mResult.msg);
									dismissPrompt(BORROW_DISMISS);
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							dismissPrompt(BORROW_DISMISS);
						}
					}

					@Override
					public void onFail(String error) {
						UToast.showOnFail();
						dismissPrompt(BORROW_DISMISS);
					}

					@Override
					public void onConnectTimeoutException(String error) {
						UToast.showConnectTimeoutToast();
						dismissPrompt(BORROW_DISMISS);
					}
				});
	}


	/**
	 * Passes a plain text through HandlerManager under KeyBorrowToWaif, carried in msg.obj rather
	 * than a Bundle.
	 */
	public void borrowToWaifMsg(String WaifOrMarker){
		Message msg = new Message();
		msg.obj = WaifOrMarker;
		HandlerManager.getInstance().sendMessage(UConstants.KeyBorrowToWaif, msg);
	}
	/**
	 * Uses the same HandlerManager key as borrowToWaifMsg but carries a Bundle whose keys match
	 * the ones mHandler reads.
	 */
	public void borrowTypePrompt(int type,String message){
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putInt("scan_borrow_prompt_pop_type", type);
		data.putString("scan_borrow_prompt_pop_message", message);
		msg.setData(data);
		HandlerManager.getInstance().sendMessage(UConstants.KeyBorrowToWaif, msg);
	}
	/**
	 * The 1 s delay keeps the latest mTips text visible before the dialog closes.
	 */
	final void dismissPrompt(int prompt){
		Message msg = new Message();
		msg.what = prompt;
		mHandler.sendMessageDelayed(msg, 1000);
	}
	private void dismissPrompt(int prompt,String message){
		Message msg = new Message();
		msg.what = prompt;
		msg.obj = message;
		mHandler.sendMessageDelayed(msg, 1000);
	}
	/**
	 * Packs the prompt type and text into the message Bundle. mHandler later forwards them with
	 * borrowTypePrompt and dismisses.
	 */
	final void dismissTypePrompt(int prompt,int type,String message){
		Message msg = new Message();
		msg.what = prompt;
		Bundle data = new Bundle();
		data.putInt("scan_borrow_prompt_pop_type", type);
		data.putString("scan_borrow_prompt_pop_message", message);
		msg.setData(data);
		mHandler.sendMessageDelayed(msg, 1000);
	}
	/**
	 * Reply shape for taskGet. BaseInfo supplies the result code and msg, and taskModel carries
	 * status, popType and popMessage.
	 */
	class TempModel extends BaseInfo {
		public TaskInfo taskModel;
	}

	/**
	 * Reply shape shared by the three task-creating endpoints; only taskId is read on success.
	 */
	class TempAddModel extends BaseInfo {
		public String taskId;
	}

	/**
	 * Creates a type "1" task for the scanned terminal. On success it hands the returned id to the
	 * poller; every failure writes a reason into mTips, hides the spinner and closes the dialog
	 * after 1 s.
	 */
	private void scanAdd() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		map.put("terminal", mTerminal);
		mDataLoader.postData("https://mobile-api.powershare.example:8088/cdt/taskAdd", map,
				getActivity(), new HDataListener() {

					@Override
					public void onSocketTimeoutException(String error) {
						mTips.setText(http_socket_timeout);
						System.out.println("scanAdd onSocketTimeoutException");
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}

					@Override
					public void onFinish(String result) {
						Gson gson = new Gson();
						TempAddModel mResult;
						try {
							mResult = gson.fromJson(result, TempAddModel.class);
							if (mResult != null) {
								if (mResult.result == UConstants.SUCCESS) {
									mScanTaskId = mResult.taskId;
									initWorkHandler();
								} else {
									mTips.setText(mResult.msg);
									mPro.setVisibility(View.GONE);
									dismissPrompt(BORROW_DISMISS);
								}
							} else {
								mTips.setText(data_parsing_error);
								mPro.setVisibility(View.GONE);
								dismissPrompt(BORROW_DISMISS);
							}
						} catch (Exception e) {
							System.out.println("scanAdd Exception");
							e.printStackTrace();
							mTips.setText(data_parsing_error);
							mPro.setVisibility(View.GONE);
							dismissPrompt(BORROW_DISMISS);
						}
					}

					@Override
					public void onFail(String error) {
						mTips.setText(net_error);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}

					@Override
					public void onConnectTimeoutException(String error) {
						mTips.setText(http_connect_timeout);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}
				});
	}
	/**
	 * Same flow as scanAdd against the recycle endpoint, sending only the terminal.
	 */
	public void openRecycle() {

		Map<String, String> map = new HashMap<String, String>();
		map.put("terminal", mTerminal);
		mDataLoader.postData("https://mobile-api.powershare.example:8088/cdt/barbageTaskAdd",
				map, getActivity(), new HDataListener() {

					@Override
					public void onSocketTimeoutException(String error) {
						mTips.setText(http_socket_timeout);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
						
					}

					@Override
					public void onFinish(String result) {

						Gson gson = new Gson();
						TempAddModel mResult;
						try {
							mResult = gson.fromJson(result, TempAddModel.class);
							if (mResult != null) {
								if (mResult.result == UConstants.SUCCESS) {
									mScanTaskId = mResult.taskId;
									initWorkHandler();
								} else {
									mTips.setText(mResult.msg);
									mPro.setVisibility(View.GONE);
									
									dismissPrompt(BORROW_DISMISS);
									
								}
							} else {
								mTips.setText(data_parsing_error);
								mPro.setVisibility(View.GONE);
								
								dismissPrompt(BORROW_DISMISS);
								
							}
						} catch (Exception e) {
							e.printStackTrace();
							mTips.setText(data_parsing_error);
							mPro.setVisibility(View.GONE);
							
							dismissPrompt(BORROW_DISMISS);
							
						}
					}

					@Override
					public void onFail(String error) {
						mTips.setText(net_error);
						mPro.setVisibility(View.GONE);
						
						dismissPrompt(BORROW_DISMISS);
						
					}

					@Override
					public void onConnectTimeoutException(String error) {
						mTips.setText(http_connect_timeout);
						mPro.setVisibility(View.GONE);
						
						dismissPrompt(BORROW_DISMISS);
						
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Quitting the looper ends the polling thread and drops any queued START_QUERY. The null
		// check covers dialogs whose task never started.
		if (workHandler != null) {
			workHandler.getLooper().quit();
		}
	}

	// Polls the task result every QUERY_INTERAL_TIME until it succeeds or 35 s have passed
	static class WorkHandler extends Handler {

		/**
		 * A strong reference to the fragment, whose isSuccess, taskStartTime and
		 * repeatGetTaskResult are used on each poll.
		 */
		final BorrowTipsFragment fragment;

		public WorkHandler(BorrowTipsFragment fragment, Looper looper) {
			super(looper);
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Both checks are read on every message. Once either fails, no further poll is
			// scheduled and the chain stops.
			if (!fragment.isSuccess
					&& System.currentTimeMillis() - fragment.taskStartTime <= 35000) {
				fragment.repeatGetTaskResult();
				System.out
						.println("WorkHandler repeatGetTaskResult"
								+ Long.toString(System.currentTimeMillis()
										- fragment.taskStartTime));
				sendEmptyMessageDelayed(START_QUERY, QUERY_INTERAL_TIME);
			}
		}

	}

	/**
	 * Reply shape for borrowFromUser; only BaseInfo's result and msg are read below.
	 */
	class TempLentModel extends BaseInfo {

		public HistoryModel historyModel;
	}

	/**
	 * Written by the taskGet callback and read by WorkHandler on the polling thread.
	 */
	boolean isSuccess = false;
	private TextView mPopTitileTV;
	private RelativeLayout mLinePromptLayout;
	private RelativeLayout mProgressLayout;
	private String mFromUserName;
	private String mCheckHistoryId;
	/**
	 * One of "borrow_tong", "borrow_lent", "borrow_line" or "open_recycle" selects the flow in
	 * updateScanProgress and the success text in repeatGetTaskResult.
	 */
	String fromWhere;
	String data_parsing_error;
	String net_error;
	String http_connect_timeout;
	String http_socket_timeout;
	String borrow_success_tip;
	String buy_success;
	String scan_terminal_timeout;
	private int mLineType;
	private ImageView mLineIcon;
	private TextView mLineMessageTip;
	private View mOk;
	private View mCancel;
	private String mPopMessage;
	private String mPopTitle;

	/**
	 * Lending needs no task polling: a successful reply immediately queues a type 1 prompt with
	 * the borrow success text.
	 */
	public void scanLent() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("checkHistoryId", mCheckHistoryId);
		map.put("fromUserName", mFromUserName);
		mDataLoader.postData("https://mobile-api.powershare.example:8088/cdt/borrowFromUser",
				map, getActivity(), new HDataListener() {

					@Override
					public void onSocketTimeoutException(String error) {
						mTips.setText(http_socket_timeout);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);

					}

					@Override
					public void onFinish(String result) {
						Gson gson = new Gson();
						TempLentModel mResult;
						try {
							mResult = gson.fromJson(result, TempLentModel.class);
							if (mResult != null) {
								if (mResult.result == UConstants.SUCCESS) {
									dismissTypePrompt(PROMPT_DISMISS_TYPE, 1,borrow_success_tip);
								} else {
									mTips.setText(mResult.msg);
									mPro.setVisibility(View.GONE);
									dismissPrompt(BORROW_DISMISS);
								}
							} else {
								mTips.setText(data_parsing_error);
								mPro.setVisibility(View.GONE);
								dismissPrompt(BORROW_DISMISS);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mTips.setText(data_parsing_error);
							mPro.setVisibility(View.GONE);
							dismissPrompt(BORROW_DISMISS);
						}
					}

					@Override
					public void onFail(String error) {
						mTips.setText(net_error);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}

					@Override
					public void onConnectTimeoutException(String error) {
						mTips.setText(http_connect_timeout);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}
				});
	}
	/**
	 * Sent only after OK is pressed on the line prompt. The created task is then polled like a
	 * scan borrow.
	 */
	public void borrowLine() {
		Map<String, String> map = new HashMap<String, String>();
		// The int type is sent as text, for example 2 becomes "2".
		map.put("lineType", "" + mLineType);
		map.put("terminal", mTerminal);
		mDataLoader.postData("https://mobile-api.powershare.example:8088/cdt/taskAddBuyLine",
				map, getActivity(), new HDataListener() {

					@Override
					public void onSocketTimeoutException(String error) {
						mTips.setText(http_socket_timeout);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}

					@Override
					public void onFinish(String result) {
						Gson gson = new Gson();
						TempAddModel mResult;
						try {
							mResult = gson.fromJson(result, TempAddModel.class);
							if (mResult != null) {
								if (mResult.result == UConstants.SUCCESS) {
									mScanTaskId = mResult.taskId;
									initWorkHandler();
								} else {
									mTips.setText(mResult.msg);
									mPro.setVisibility(View.GONE);
									dismissPrompt(BORROW_DISMISS);
								}
							} else {
								mTips.setText(data_parsing_error);
								mPro.setVisibility(View.GONE);
								dismissPrompt(BORROW_DISMISS);
							}
						} catch (Exception e) {
							e.printStackTrace();
							mTips.setText(data_parsing_error);
							mPro.setVisibility(View.GONE);
							dismissPrompt(BORROW_DISMISS);
						}
					}

					@Override
					public void onFail(String error) {
						mTips.setText(net_error);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}

					@Override
					public void onConnectTimeoutException(String error) {
						mTips.setText(http_connect_timeout);
						mPro.setVisibility(View.GONE);
						dismissPrompt(BORROW_DISMISS);
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Cancel also waits 1 s before dismissing, like the failure paths.
		if(v == mCancel){
			dismissPrompt(BORROW_DISMISS);
		}else if(v == mOk){
			// Swaps the prompt for the progress view before the request, so failure texts land in
			// a visible mTips.
			mLinePromptLayout.setVisibility(View.GONE);
			mProgressLayout.setVisibility(View.VISIBLE);
			borrowLine();
		}
		
	}

	/**
	 * Reads origin-specific arguments, chooses which layout is visible, and starts the request for
	 * that origin. "borrow_line" only shows the prompt and waits for OK. An unknown origin does
	 * nothing.
	 */
	public void updateScanProgress() {
		if (fromWhere.equals("borrow_tong")) {
			mTerminal = BorrowTipsFragment.this.getArguments()
					.getString("terminal");
			mProgressLayout.setVisibility(View.VISIBLE);
			mLinePromptLayout.setVisibility(View.GONE);
			// A missing terminal is sent as an empty string rather than null.
			if (mTerminal == null) {
				mTerminal = "";
			}
			scanAdd();

			mTips.setText(getString(R.string.scan_pro_tips));
		} else if (fromWhere.equals("borrow_lent")) {
			mProgressLayout.setVisibility(View.VISIBLE);
			mLinePromptLayout.setVisibility(View.GONE);
			Bundle argument = BorrowTipsFragment.this.getArguments();
			mCheckHistoryId = argument.getString("check_history_id");
			mFromUserName = argument.getString("from_user_name");
			// When the history id is missing, the user name is also blanked, even if one was
			// supplied.
			if (mCheckHistoryId == null) {
				mCheckHistoryId = "";
				mFromUserName = "";
			}
			scanLent();

			mTips.setText(getString(R.string.scan_pro_tips));
		} else if (fromWhere.equals("borrow_line")) {
			mLinePromptLayout.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.GONE);
			mTerminal = BorrowTipsFragment.this.getArguments()
					.getString("terminal");
			// Defaults to 1 here, unlike the default of 0 in onCreate, so a line purchase always
			// has a type.
			mLineType = BorrowTipsFragment.this.getArguments()
					.getInt("line_type",1);
			if (mTerminal == null) {
				mTerminal = "";
			}
			mTips.setText(getString(R.string.scan_pro_tips));
		}
		else if (fromWhere.equals("open_recycle"))
		{
			// Both layouts are made visible for this origin, and the request starts at once.
			mLinePromptLayout.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.VISIBLE);
			mTerminal = BorrowTipsFragment.this.getArguments()
					.getString("terminal");
		
			if (mTerminal == null) {
				mTerminal = "";
			}
			openRecycle();
			mTips.setText(getString(R.string.scan_pro_tips));
		}

	}
	/**
	 * Types 1, 2 and 3 each set an icon and the prompt text. Any other type leaves the icon and
	 * text as they are, while the title is set in every case.
	 */
	public void updateLinePrompt(){
		if(mLineType == 1){
			mLineIcon.setImageResource(R.drawable.battery_icon);
			mLineMessageTip.setText(mPopMessage);
		}
		else if(mLineType == 2){
			mLineIcon.setImageResource(R.drawable.ac_icon);
			mLineMessageTip.setText(mPopMessage);
		}else if(mLineType == 3){
			mLineIcon.setImageResource(R.drawable.ic_launcher);
			mLineMessageTip.setText(mPopMessage);
		}
		mPopTitileTV.setText(mPopTitle);
	}
}
