package com.lantavo.tong.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lantavo.tong.R;
import com.lantavo.tong.ui.activity.ReplyActivity;
import com.lantavo.tong.ui.activity.ZanActivity;
import com.lantavo.tong.utils.DisplayUtil;

/**
 * Popup menu with two entries; each entry opens its activity and then closes the popup.
 */
public class MenuPopWindow extends PopupWindow{
	
	 private View conentView;
	 private Context mContext;

	/**
	 * Suppresses the warning for the deprecated Display width and height getters used below.
	 */
	@SuppressWarnings("deprecation")
	public MenuPopWindow(final Activity mContext) {  
		this.mContext = mContext;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		conentView = inflater.inflate(R.layout.menu_pop_add_chat, null);  
        // The popup width is half the screen width in pixels; for example, a 1080 px screen gives
        // 540.
        int h = mContext.getWindowManager().getDefaultDisplay().getHeight();  
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();  
        // 设置弹出窗体的View  
        this.setContentView(conentView);    
        // 设置弹出窗体的宽  
        this.setWidth(w/2);  
        // 设置弹出窗体的高  
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);    
        // 设置弹出窗体可点击  
        this.setFocusable(true);    
        this.setOutsideTouchable(true);    
        // 刷新状态  
        this.update();    
        // 实例化一个ColorDrawable颜色为透明  
        ColorDrawable dw = new ColorDrawable(0x00000000);     
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw); 
        
        LinearLayout zanButton = (LinearLayout) conentView.findViewById(R.id.popup_zan_button);
		LinearLayout reply_button = (LinearLayout) conentView.findViewById(R.id.popup_reply_button);
        // 设置按钮监听  
		zanButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ZanActivity.class);
				mContext.startActivity(intent);
				dismiss();
			}
		});
        reply_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ReplyActivity.class);
				mContext.startActivity(intent);
				dismiss();
			}
		});
		

	}
	
	/** 
     * 显示popupWindow 
     *  
     * @param parent 
     */
	public void showPopupWindow(View parent) {  
        // Acts as a toggle: a second call while the popup is showing closes it.
        if (!this.isShowing()) {  
        	 // Shifts the popup 120 dp to the left of the anchor, converted to pixels.
        	 this.showAsDropDown(parent,DisplayUtil.dip2px(mContext, -120), 0);
        } else {  
            this.dismiss();  
        }  
    }  
}
