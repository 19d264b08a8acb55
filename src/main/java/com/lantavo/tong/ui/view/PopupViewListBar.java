/*
 * Builds the full-screen content view of a list popup: configView clears the bar, inflates a
 * container that fills it, and fills that container with one clickable text row per entry, each
 * paired by index with an optional click listener. The gravity given at construction (TOP, CENTER
 * or BOTTOM) decides where the rows sit, whether they get side margins, and where the separator
 * lines go.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 
 * 类PopupViewListBar.java的实现描述：列表弹出窗的内容视图，全屏，中间为实际要显示的文字列表。
 * 
 */
public class PopupViewListBar extends LinearLayout {
	
	public static final int TOP = 1;
	
	public static final int CENTER = 2;
	
	public static final int BOTTOM = 3;
	
	/**
	 * Stays CENTER unless the gravity constructor is used; both other constructors leave it
	 * untouched.
	 */
	private int mGravity = CENTER;
	
	private Context mContext;
	
	//icon Ids
	private ArrayList<Integer> mIconList;

	//text
	private ArrayList<String> mTextList;
	
	//onClick Listeners
	private ArrayList<OnClickListener> mActionList;
	
	public PopupViewListBar(Context context) {
		// Passing null goes to the AttributeSet constructor, so the gravity stays CENTER.
		this(context, null);
	}
	
	public PopupViewListBar(Context context, int gravity) {
		super(context);
		mGravity = gravity;
		initView(context);
	}

	public PopupViewListBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	private void initView(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Mutates lineLp's horizontal margins before attaching it, so a params object shared across
	 * calls ends up with the margins of the latest call.
	 */
	public void addLine(LayoutParams lineLp, LinearLayout layout, int margin){
		ImageView imageView = new ImageView(getContext());
		lineLp.setMargins(margin, 0, margin, 0);
		imageView.setLayoutParams(lineLp);
		imageView.setBackgroundResource(R.drawable.line);
		layout.addView(imageView);
	}
	
	public void configView(ArrayList<Integer> iconList, ArrayList<String> textList, ArrayList<OnClickListener> actionList) {
		this.mIconList = iconList;
		this.mTextList = textList;
		this.mActionList = actionList;
		
		// Clearing first means calling configView again replaces the previous menu instead of
		// stacking a second one below it.
		removeAllViews();
		
		LinearLayout dialogContentView = (LinearLayout) View.inflate(mContext, R.layout.layout_popupwindow_menu_content, null);
		dialogContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// A gravity value other than the three constants leaves the inflated layout's own gravity
		// in place.
		if (mGravity == CENTER){
			dialogContentView.setGravity(Gravity.CENTER);
		} else if (mGravity == TOP) {
			dialogContentView.setGravity(Gravity.TOP);
		} else if (mGravity == BOTTOM) {
			dialogContentView.setGravity(Gravity.BOTTOM);
		}
		
		// Rows are built only when no icons are given; otherwise only the inflated container is
		// added.
		if (this.mIconList == null || this.mIconList.size() == 0){
			//图标列表为空，只显示文字列表
			LayoutParams contentlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
			LayoutParams menulp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
			LayoutParams tvlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
			LayoutParams linelp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
			LinearLayout popunpWindowMenuLayout = new LinearLayout(getContext());
			popunpWindowMenuLayout.setOrientation(LinearLayout.VERTICAL);
			popunpWindowMenuLayout.setBackgroundResource(R.color.white);
			// Only the centered menu is inset, by 20dp on each side; TOP and BOTTOM menus span the
			// full width.
			if (mGravity == CENTER){
				int margin = DisplayUtil.dip2px(mContext, 20);
				contentlp.setMargins(margin, 0, margin, 0);
			}
			popunpWindowMenuLayout.setLayoutParams(contentlp);
			for (int i = 0; i < mTextList.size(); i++) { 
				LinearLayout menuLayout = new LinearLayout(getContext());
				menulp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Every row but the last gets a 1-pixel bottom gap; with 3 entries, rows 0 and 1
				// get it and row 2 gets none.
				if (i == mTextList.size() - 1){
					menulp.setMargins(0, 0, 0, 0);
				} else {
					menulp.setMargins(0, 0, 0, 1);
				}
				menuLayout.setLayoutParams(menulp);
				menuLayout.setOrientation(LinearLayout.VERTICAL);
				// For TOP, a separator is drawn above every row: full width above the first row,
				// inset by 10dp above the others.
				if (mGravity == TOP){
					if (i == 0){
						LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
						addLine(lineLp, menuLayout, 0);
					} else {
						addLine(linelp, menuLayout, DisplayUtil.dip2px(mContext, 10));
					}
				}
				
				TextView textView = new TextView(getContext());
				textView.setLayoutParams(tvlp);
				textView.setTextColor(Color.BLACK);
				textView.setTextSize(18);
				textView.setText(mTextList.get(i));
				int padding = DisplayUtil.dip2px(mContext, 10);
				textView.setPadding(padding, padding, padding, padding);
				textView.setGravity(Gravity.CENTER);
				menuLayout.addView(textView);
				// For the other gravities a separator goes below each row except the last, so 3
				// entries give separators after rows 0 and 1.
				if (mGravity != TOP && i < mTextList.size() - 1) {
					addLine(linelp, menuLayout, DisplayUtil.dip2px(mContext, 10));
				}
				
				// Listeners are matched by index; a shorter or null action list leaves the
				// remaining rows without a click listener.
				if (mActionList != null && i < mActionList.size()){
					menuLayout.setOnClickListener(mActionList.get(i));
				}
				
				popunpWindowMenuLayout.addView(menuLayout);
			}
			dialogContentView.addView(popunpWindowMenuLayout);
		}
		
		addView(dialogContentView);
	}
}
