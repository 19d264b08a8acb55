package com.lantavo.tong.ui.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.utils.DisplayUtil;

/**
 * Static helpers that attach one tip view, tagged TipTag, to a ViewGroup; the tag lookup keeps it
 * to at most one per group.
 */
public class NewMessageTip {
	
	public static final String TipTag = "NewMessageTip";
	public static final String NumTag = "NsgNumTip";
	public static final int MsgRedDot = 0; //消息红点提示
	public static final int MsgNumText = 1; //消息显示数量提示
	
	public static void addNewMessageTipLeftTop(ViewGroup viewGroup,int type, String msgNum){
		addNewMessageTip(viewGroup, type, msgNum, 0, 0);
	}
	
	public static void addNewMessageTipRightTop(ViewGroup viewGroup,int type, String msgNum){
		// Offsets of -1, -1 select the right-aligned params in both parent types.
		addNewMessageTip(viewGroup, type, msgNum, -1, -1);
	}
	
	/**
	 * 在ViewGroup添加新消息提示，已存在时只更新数量
	 * 
	 * @param viewGroup root ViewGroup
	 * @param type 提示类型  0：红点，1：数量提示
	 * @param msgNum type为0时 参数无用
	 * @param alignH 水平对齐参数：数量提示且两参数都不小于0时为左侧偏移(dp)
	 * @param alignV 垂直对齐参数：数量提示且两参数都不小于0时为顶部偏移(dp)
	 */
	public static void addNewMessageTip(ViewGroup viewGroup,int type,String msgNum,int alignH,int alignV){
		// If a tip already exists, only its number is updated. The type argument is ignored, and a
		// red dot has no NumTag child, so nothing changes.
		View outLayout = viewGroup.findViewWithTag(TipTag);
		if(outLayout==null){
			if(type==MsgRedDot){
				ImageView newMessageTip = new ImageView(viewGroup.getContext());
				newMessageTip.setTag(TipTag);
				// This is an exact class match; subclasses of either layout fall through, and the
				// dot is added without explicit params.
				if(viewGroup.getClass().equals(RelativeLayout.class)){
					newMessageTip.setLayoutParams(getRelativeLayoutParams(alignH,alignV));
				}else if(viewGroup.getClass().equals(FrameLayout.class)){
					newMessageTip.setLayoutParams(getFrameLayoutParams(alignH,alignV));
				}
				newMessageTip.setImageResource(R.drawable.message_new_dot);
				viewGroup.addView(newMessageTip);
			}else if(type==MsgNumText){
				LinearLayout newMessageNumTextTipOuterLayout = new LinearLayout(viewGroup.getContext());
				LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				newMessageNumTextTipOuterLayout.setTag(TipTag);
				
				// A negative offset uses RelativeLayout params in a RelativeLayout parent, FrameLayout params otherwise.
				if(alignH<0||alignV<0){ //默认右上对齐
					newMessageNumTextTipOuterLayout.setLayoutParams(viewGroup instanceof RelativeLayout
							? getRelativeLayoutParams(alignH,alignV) : getFrameLayoutParams(alignH,alignV));
				}else{
					// Non-negative offsets become left and top padding; for example, 4 dp is 8 px
					// at density 2.
					newMessageNumTextTipOuterLayout.setPadding(DisplayUtil.dip2px(viewGroup.getContext(), alignH), DisplayUtil.dip2px(viewGroup.getContext(), alignV), 0, 0);
					newMessageNumTextTipOuterLayout.setLayoutParams(layout);
				}
				TextView newMessageNumText = new TextView(newMessageNumTextTipOuterLayout.getContext());
				newMessageNumText.setTag(NumTag);
				newMessageNumText.setBackgroundResource(R.drawable.login_yuan_white_bg);
				newMessageNumText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				newMessageNumText.setText(msgNum);
				newMessageNumText.setTextColor(viewGroup.getContext().getResources().getColor(R.color.messege_num_text));
				// setTextSize takes scaled-pixel units, so the pixel dimension is converted back
				// first.
				newMessageNumText.setTextSize(DisplayUtil.px2dip(viewGroup.getContext(), viewGroup.getContext().getResources().getDimension(R.dimen.messege_num_text_size)));
				newMessageNumTextTipOuterLayout.addView(newMessageNumText);

				viewGroup.addView(newMessageNumTextTipOuterLayout);
			}
			
		}else{
			TextView newMessageNumText = (TextView)(outLayout.findViewWithTag(NumTag));
			if(newMessageNumText!=null){
				newMessageNumText.setText(msgNum);
			}
		}
	}
	
	/**
	 * 从ViewGroup移除新消息提示
	 * @param viewGroup
	 */
	public static void removeNewMessageTip(ViewGroup viewGroup){
		// Removes only the first view carrying TipTag.
		View removeView = viewGroup.findViewWithTag(TipTag);
		if(removeView!=null){
			viewGroup.removeView(removeView);
		}
	}
	
	//计算RelativeLayout中添加view的LayoutParams
	private static RelativeLayout.LayoutParams getRelativeLayoutParams(int alignH,int alignV){
		RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
		// Any pair of non-zero offsets aligns the tip to the right; otherwise it stays at the
		// default top-left.
		if(alignH!=0&&alignV!=0){
			layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		return layout;
	}
	
	//计算FrameLayout中添加view的LayoutParams
	private static FrameLayout.LayoutParams getFrameLayoutParams(int alignH,int alignV){
		// The height fills the parent. Both offsets non-zero gives RIGHT, H 0 with V non-zero
		// gives left and vertically centered, and both 0 gives CENTER. Non-zero H with V 0 sets no
		// gravity.
		FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT); 	
		if(alignH!=0&&alignV!=0){
			layout.gravity = Gravity.RIGHT; 
		}else if(alignH==0&&alignV!=0){
			layout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL; 
		}else if(alignH==0&&alignV==0){
			layout.gravity = Gravity.CENTER; 
		}
		return layout;
	}

	
}
