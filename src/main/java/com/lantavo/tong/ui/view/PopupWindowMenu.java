/*
 * Wraps a focusable PopupWindow whose content is a full-size PopupViewListBar, choosing that bar's
 * gravity and the way the window is shown from a PopupWindowType. Callers pass their lists through
 * configView, then call showMenu with an anchor view, which opens the window or, if it is already
 * showing, closes it. A click on the content view itself also closes it.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class PopupWindowMenu {
	
	PopupWindowType mPopupWindowType = null;
	
	PopupWindow mPopupWindow;
	
	public enum PopupWindowType {
		MainFullScreen, ListFullScreen, ListDropDownFullScreen
	}
	
	public PopupWindowMenu(Context context, PopupWindowType popupWindowType){
		mPopupWindowType = popupWindowType;
		if (mPopupWindowType == PopupWindowType.MainFullScreen){
			PopupViewListBar popupViewListBar = new PopupViewListBar(context);
			// MainFullScreen and ListFullScreen both use a centered bar; only
			// ListDropDownFullScreen places its rows at the top.
			mPopupWindow = new PopupWindow(popupViewListBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		} else if (mPopupWindowType == PopupWindowType.ListFullScreen) {
			PopupViewListBar popupViewListBar = new PopupViewListBar(context);
			mPopupWindow = new PopupWindow(popupViewListBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		} else if (mPopupWindowType == PopupWindowType.ListDropDownFullScreen) {
			PopupViewListBar popupViewListBar = new PopupViewListBar(context, PopupViewListBar.TOP);
			mPopupWindow = new PopupWindow(popupViewListBar, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
            
		}
		
		// PopupWindow touch and background settings
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // The background drawable wraps a null bitmap, so the window gets a background object
        // without drawing any image.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        
        // set popupWindow click event
        mPopupWindow.getContentView().setFocusableInTouchMode(true);  
        mPopupWindow.getContentView().setFocusable(true); 
        // The content view fills the window, so a tap on its empty area lands here and closes the
        // menu.
        mPopupWindow.getContentView().setOnClickListener(new OnClickListener(){    
            @Override
            public void onClick(View view) {  
            	if (mPopupWindowType == PopupWindowType.MainFullScreen){
            		hidePopupWindow();
            	} else {
                    mPopupWindow.dismiss();  
            	}
            }  
        });
	}
	
	/**
	 * The cast holds because each of the three types installs a PopupViewListBar as the content
	 * view.
	 */
	public void configView(ArrayList<Integer> iconList, ArrayList<String> textList, ArrayList<OnClickListener> actionList) {
		((PopupViewListBar) mPopupWindow.getContentView()).configView(iconList, textList, actionList);
	}
	
	/**
	 * The protected fields are only stored for subclasses; onClick here just dismisses the window.
	 */
	public class PopupWindowOnClickListener implements OnClickListener {
		protected String discussListType;
		protected String text;
		protected int position;
		
		public PopupWindowOnClickListener(){}
		
		public PopupWindowOnClickListener(String discussListType, String text){
			this.discussListType = discussListType;
			this.text = text;
		}
		
		public PopupWindowOnClickListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			if(mPopupWindow != null) {
			    mPopupWindow.dismiss();
			}
		}
	}
	
	public void hidePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
		}
	}
	
	/**
	 * 打开或关闭popupWindow
	 */
	public void showMenu(View parent) {
		// Acts as a toggle: the same call opens a hidden window and closes a showing one.
		if (!mPopupWindow.isShowing()) {
			if (mPopupWindowType == PopupWindowType.MainFullScreen) {
				mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}else if (mPopupWindowType == PopupWindowType.ListFullScreen) {
				mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			}else if (mPopupWindowType == PopupWindowType.ListDropDownFullScreen) {
				// The drop-down type opens just below the anchor view; the other two are placed at
				// the bottom of the anchor's window.
				mPopupWindow.showAsDropDown(parent, 0, 0);
			}
			
		} else {
			// MainFullScreen sends the closing call through hidePopupWindow, just as its content
			// click does; the other types dismiss directly.
			if (mPopupWindowType == PopupWindowType.MainFullScreen){
				hidePopupWindow();
			} else {
				mPopupWindow.dismiss();
			}
		}
	}
}
