/*
 * Shows a full-screen translucent prompt made of an image and a line of text, and closes it on a
 * tap, on the back key, or by itself 3000 ms after its view is created. onCreateView builds the
 * view from the stored image resource and text, then schedules a TimerTask. The task runs on the
 * Timer's own thread, so it only sends a message to mHandler, which dismisses the fragment.
 * onDestroy cancels the timer so no close is posted after the fragment is gone.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.tong.R;

import java.util.Timer;
import java.util.TimerTask;

public class DisplaySuccessPromptDialog extends DialogFragment implements View.OnClickListener{
	
	private Context mContext;
	
	private int mPromptViewResourceId;
	private String mPromptString;
	private LinearLayout mPromptLayout;
	private ImageView mPromptView;
	private TextView mPromptText;
	
	private Timer timer;
	private DelayCloseController delayCloseController;
	
	/**
	 * Message codes for mHandler; run only ever sends CLOSE_ALERTDIALOG.
	 */
	private final int CLOSE_ALERTDIALOG = 0;
	private final int CLOSE_SAMPLE_VIEW = 1;
	
	public DisplaySuccessPromptDialog(){
	}
	
	@SuppressLint("ValidFragment")
	public DisplaySuccessPromptDialog(Context mContext){
		this.mContext = mContext;
	}
	
	/**
	 * Keeps the image resource and text in fields; onCreateView applies them, and the two setters
	 * can change them later.
	 */
	@SuppressLint("ValidFragment")
	public DisplaySuccessPromptDialog(Context mContext, int promptView_resource_id, String promptText){
		this.mContext = mContext;
		this.mPromptViewResourceId = promptView_resource_id;
		this.mPromptString = promptText;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_alert_layout:
			// Allowing state loss lets the tap close the dialog even after the host has saved its
			// state.
			dismissAllowingStateLoss();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setCancelable(false) turns off the framework's own back and outside-touch cancel, so
		// closing goes through the handlers in this class.
		setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_alert, null);
		mPromptLayout = (LinearLayout) v.findViewById(R.id.frag_alert_layout);
		mPromptLayout.setOnClickListener(this);
		mPromptView = (ImageView) v.findViewById(R.id.frag_alert_img);
		mPromptView.setBackgroundResource(mPromptViewResourceId);
		mPromptText = (TextView) v.findViewById(R.id.frag_alert_text);
		mPromptText.setText(mPromptString);
		// Back has to be handled here because the fragment is non-cancelable; returning true
		// consumes the key.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
		// A fresh Timer and task are made each time the view is built, and the prompt closes 3000
		// ms later.
		delayCloseController = new  DelayCloseController();
		timer = new Timer();
		delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
		timer.schedule(delayCloseController, 3000);
		return v;
	}
	
	 @Override  
	 public void onDestroy(){
	     super.onDestroy();
	     // Cancelling drops the pending task, so no close message is sent for a destroyed
	     // fragment.
	     timer.cancel();
	     timer = null;
	     delayCloseController = null;
	 }
	 
	 /**
	  * Stores the text for onCreateView and, once the view exists, also updates it at once.
	  */
	 public void setDialogPromptText(String dialogPromptText){
		 this.mPromptString = dialogPromptText;
		 if(mPromptText != null)
			 mPromptText.setText(this.mPromptString);
	 }
	 
	 public void setDialogPromptView(int dialogPromptViewResourceId){
		 this.mPromptViewResourceId = dialogPromptViewResourceId;
		 if(mPromptView != null)
			 mPromptView.setBackgroundResource(this.mPromptViewResourceId);
	 }
	 
	 // Posts the close message to the UI thread once the timer fires
	 class DelayCloseController extends TimerTask {
		private int actionFlags = 0;
		@Override
		public void run() {
			// Runs on the Timer thread, so the dismiss is handed to mHandler instead of being
			// called here.
			Message message = new Message();
			message.what = DisplaySuccessPromptDialog.this.CLOSE_ALERTDIALOG;
			mHandler.sendMessage(message);
		}
		public void setCloseFlags(int actionFlags){
			this.actionFlags = actionFlags;
		}
		
	 }
	 
	 /**
	  * Created with no Looper argument, so it handles messages on the looper of the thread that
	  * constructs the fragment.
	  */
	 Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLOSE_ALERTDIALOG:
				dismissAllowingStateLoss();
				break;
			case CLOSE_SAMPLE_VIEW:
				break;
			default:
				break;
			}
		}
	 };
	 
}
