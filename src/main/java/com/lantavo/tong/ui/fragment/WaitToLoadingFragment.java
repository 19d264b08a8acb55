/*
 * Shows a loading tip that closes itself after three seconds, or earlier on a tap or the back key.
 * onCreateView schedules a one-shot TimerTask; it runs on the timer's thread, so it only posts a
 * message to mHandler, which does the dismissal on the handler's thread. onDestroy cancels the
 * timer so a pending task stops.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.tong.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 等待加载的弹框,3秒后自动关闭
 */
public class WaitToLoadingFragment extends DialogFragment implements
		View.OnClickListener {
	/* 关闭弹框 */
	private final int CLOSE_ALERTDIALOG = 0x00;
	private final int CLOSE_SAMPLE_VIEW = 0x01;
	/**
	 * Built and scheduled in onCreateView; cleared in onDestroy.
	 */
	private DelayCloseController delayCloseController;
	private Timer timer;
	private TextView mTipTextView;
	private String waitTitle;
	private View waitLoadingLayout;

	@Override
	public void onClick(View v) {
		if (v == waitLoadingLayout) {
			dismissAllowingStateLoss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NORMAL,
				android.R.style.Theme_Translucent_NoTitleBar);
		// Falls back to the built-in loading text when the title key is absent; the arguments
		// bundle itself must be set.
		waitTitle = getArguments().getString("wait_to_loading_title",
				getString(R.string.is_loading));
		setCancelable(false);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View dialogView = inflater.inflate(R.layout.layout_wait_to_loading,
				null);
		mTipTextView = (TextView) dialogView.findViewById(R.id.tip_text);
		waitLoadingLayout = dialogView.findViewById(R.id.wait_loading_layout);
		waitLoadingLayout.setOnClickListener(this);
		mTipTextView.setText(waitTitle);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// State-loss dismissal does not throw if the host has already saved its state.
					dismissAllowingStateLoss();
					return true;
				}
				return false;
			}
		});
		delayCloseController = new DelayCloseController();
		timer = new Timer();
		delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
		// Fires once after 3000 ms; a fresh Timer is made each time the view is created.
		timer.schedule(delayCloseController, 3000);
		return dialogView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the task if the dialog closed sooner; this assumes onCreateView ran, since that is
		// where the timer is created.
		timer.cancel();
		timer = null;
		delayCloseController = null;
	}

	class DelayCloseController extends TimerTask {
		private int actionFlags = 0x00;

		@Override
		public void run() {
			// 不管是哪种情况都要关闭弹框
			Message message = new Message();
			message.what = CLOSE_ALERTDIALOG;
			mHandler.sendMessage(message);
		}

		public void setCloseFlags(int actionFlags) {
			this.actionFlags = actionFlags;
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates the fragment, which moves
	 * the timer's close request onto that thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CLOSE_ALERTDIALOG:
				// The timer can fire after the host saved its state, which is why the state-loss
				// variant is used here too.
				dismissAllowingStateLoss();
				break;
			case CLOSE_SAMPLE_VIEW:
				break;
			}
		};
	};
}
