/*
 * A non-cancelable logout confirmation using the shared cancel/OK layout. Cancel or the back key
 * closes it. OK logs out the current AVUser, closes the chat connection and posts ExitEvent on the
 * application bus, then dismisses without waiting for the close to finish.
 */
package com.lantavo.tong.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.avoscloud.leanchatlib.utils.ChatLogger;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.ui.event.ExitEvent;

/**
 * 界面退出提示-对话框的实现
 */
public class ExitDialog extends DialogFragment implements OnClickListener {
	private View mCancel;
	private View mOk;

	@Override
	public void onClick(View v) {
		if(v==mCancel){
			dismiss();
		}else if(v==mOk){
			// Logs out and dismisses; the dialog stays open until this runs.
			onLogoutClick();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE,
				R.style.Theme_General_custom_dialog);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the confirmation layout, so the text shown is whatever that layout contains.
		View rootView=inflater.inflate(R.layout.dialog_cancel_ok, null);
		mCancel=rootView.findViewById(R.id.cancel);
		mOk=rootView.findViewById(R.id.ok);
		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean isQuit = false;
				if (KeyEvent.KEYCODE_BACK == keyCode) {
					isQuit = true;
					dismiss();
				}
				return isQuit;
			}
		});
		return rootView;
	}
	/**
	 * When a user is signed in, the connection is closed asynchronously: a clean close logs out
	 * again, and a failed close retries through reLogOut. Meanwhile logout, the ExitEvent and
	 * dismissal happen right away. With no user, only the event and dismissal happen.
	 */
	public void onLogoutClick() {
		if (AVUser.getCurrentUser() != null) {
			ConnectionManager.getInstance().close(new AVIMClientCallback() {
				@Override
				public void done(AVIMClient avimClient, AVIMException e) {
					if (filterException(e)) {
						AVUser.logOut();
					} else {
						reLogOut();
					}
				}
			});
			AVUser.logOut();
			TongApplication.getBus().post(new ExitEvent());
			dismiss();
		}else{
			TongApplication.getBus().post(new ExitEvent());
			dismiss();
		}
	}

    /**
     * A null exception counts as success and returns true; any other exception is logged and
     * returns false.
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
     * Starts a new thread that closes the connection again. It calls logOut both in the close
     * callback and right after requesting the close.
     */
    public void reLogOut() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectionManager.getInstance().close(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient client, AVIMException e) {
                        AVUser.logOut();
                    }
                });
                AVUser.logOut();
            }
        }).start();
    }
	
}
