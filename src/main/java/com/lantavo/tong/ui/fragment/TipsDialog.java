/*
 * Shows a non-cancelable message box whose OK button acts by the tip_prompt_come_from argument. An
 * empty tag just closes it, "exitLogin" logs the user out and posts an ExitEvent, and
 * "captureActivity" posts a scanStatusPromptEvent and closes; any other tag leaves it open.
 * Logging out closes the chat connection through ConnectionManager and, if that close reports an
 * error, retries on a background thread.
 */
package com.lantavo.tong.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avoscloud.leanchatlib.message.ConnectionManager;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.ui.event.ExitEvent;
import com.lantavo.tong.ui.event.scanStatusPromptEvent;
import com.ta.utdid2.android.utils.StringUtils;

public class TipsDialog extends DialogFragment implements View.OnClickListener {
	private View mOk;
	
	private String normalTips;
	private String exitLogin;

	/**
	 * Treats a null exception as a successful close.
	 */
	protected boolean filterException(Exception e) {
		return e == null ? true : false;
	}
	

	@Override
	public void onClick(View v) {
		 if (v == mOk) {
		     // A null or empty tag only dismisses; an unknown tag matches no branch.
		     if (exitLogin == null || exitLogin.equals("")) {
		        dismiss();
		     } else if (exitLogin.equals("exitLogin")) {
		        onLogoutClick();
		     } else if (exitLogin.equals("captureActivity")) {
		    	 TongApplication.getBus().post(new scanStatusPromptEvent());
		    	 dismiss();
		     }
		} 
	}
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDlgStyle);
		// Arguments are required; missing keys default to "" for both the text and the tag.
		normalTips = getArguments().getString("normalTips","");
		exitLogin = getArguments().getString("tip_prompt_come_from", "");
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.dialog_tips, null);
		
		TextView tips = (TextView)root.findViewById(R.id.tips);
		if(!StringUtils.isEmpty(normalTips)) {
			tips.setText(normalTips);
		}
		
		mOk = root.findViewById(R.id.ok);
		mOk.setOnClickListener(this);
		return root;
	}

	public void onLogoutClick() {
        // With a signed-in user the connection close is started, then logout, ExitEvent and
        // dismiss run right away regardless of when the close callback fires. With no user, only
        // ExitEvent and dismiss run.
        if (AVUser.getCurrentUser() != null) {
            ConnectionManager.getInstance().close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (filterException(e)) {
                        AVUser.logOut();
                    } else {
                        // On a close error, reLogOut repeats the close on a new thread.
                        reLogOut();
                    }
                }
            });

            AVUser.logOut();
            TongApplication.getBus().post(new ExitEvent());
            dismiss();
        } else {
            TongApplication.getBus().post(new ExitEvent());
            dismiss();
        }
    }


    /**
     * The new thread closes the connection again and logs out, both straight away and inside the
     * close callback, whatever error that callback receives.
     */
    public void reLogOut() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConnectionManager.getInstance().close(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        AVUser.logOut();
                    }
                });

                AVUser.logOut();
            }
        }).start();
    }

}
