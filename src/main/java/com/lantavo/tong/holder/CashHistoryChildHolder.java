/*
 * Binds one child row of a cash history list. The row has a progress image and three step lines,
 * each with a title, a progress text and a time. The constructor looks up all views once in the
 * inflated row. updateCashItem is then called for each CostInfo. It builds the progress texts and
 * uses status 1, 2 or 3 to pick the colors, the image and which time is shown, with each higher
 * status marking one more step as reached.
 */
package com.lantavo.tong.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.model.CostInfo;

public class CashHistoryChildHolder {
	private Context mContext;
	
	public ImageView cash_progress_view;//信封处理类型图片
	public TextView cash_laidian_dowith;//来电处理是否开通标题
	public TextView cash_laidian_dowith_progress;//来电处理是否开通标题进度
	public TextView cash_laidian_doWith_time;//来电处理是否开通标题时间
	
	public TextView cash_wechat_dowith;//微信处理是否开通标题
	public TextView cash_wechat_dowith_progress;//微信处理是否开通标题进度
	public TextView cash_wechat_dowith_time;//微信处理是否开通标题时间
	
	public TextView cash_finish_dowith;//完成处理是否开通标题
	public TextView cash_finish_dowith_progress;//完成处理是否开通标题进度
	public TextView cash_finish_dowith_time;//完成处理是否开通标题时间

	/**
	 * 初始化 
	 */
	public CashHistoryChildHolder(Context mContext,View view) {
		this.mContext=mContext;
		
		// The row must contain every id looked up here, because findViewById returns null for a
		// missing one and updateCashItem then throws on its first use.
		cash_progress_view=(ImageView)view.findViewById(R.id.cash_progress_view);
		
		cash_laidian_dowith=(TextView)view.findViewById(R.id.cash_laidian_dowith);
		cash_laidian_dowith_progress=(TextView)view.findViewById(R.id.cash_laidian_dowith_progress);
		cash_laidian_doWith_time=(TextView)view.findViewById(R.id.cash_laidian_doWith_time);
		
		cash_wechat_dowith=(TextView)view.findViewById(R.id.cash_wechat_dowith);
		cash_wechat_dowith_progress=(TextView)view.findViewById(R.id.cash_wechat_dowith_progress);
		cash_wechat_dowith_time=(TextView)view.findViewById(R.id.cash_wechat_dowith_time);
		
		cash_finish_dowith=(TextView)view.findViewById(R.id.cash_finish_dowith);
		cash_finish_dowith_progress=(TextView)view.findViewById(R.id.cash_finish_dowith_progress);
		cash_finish_dowith_time=(TextView)view.findViewById(R.id.cash_finish_dowith_time);
	}
	
	/**
	 * Any status other than 1, 2 or 3 changes nothing, so the views keep whatever an earlier call
	 * or the layout gave them.
	 */
	public void updateCashItem(CostInfo mCostInfo){		
		
		String cash_laidian_dowith_progress_YS =mContext.getString(R.string.cash_laidian_dowith_progress_YS);//来电处理是否开通 数据进度(已收)
		mContext.getString(R.string.cash_laidian_dowith_label);
		
		// The second step's progress text is the YJ resource string, then disposeBy3rdStr, then a
		// fixed suffix; string concatenation turns a null disposeBy3rdStr into the text null.
		String cash_wechat_dowith_progress_YS=mContext.getString(R.string.cash_wechat_dowith_progress_YJ)+mCostInfo.disposeBy3rdStr+",受理中";//微信处理是否开通 数据进度(已签收)
		String cash_wechat_dowith_label=mContext.getString(R.string.cash_wechat_dowith_label);//微信处理是否开通 标题
		
		// Here disposeBy3rdStr comes before the resource text, the reverse of the order in the
		// line above.
		String cash_finish_dowith_progress_YS=mCostInfo.disposeBy3rdStr+mContext.getString(R.string.cash_finish_dowith_progress_YS);//完成处理是否开通 数据进度(已完成)
		
		Resources mResources=mContext.getResources();
		// Titles of reached steps take order_label_clolor, and progress and time of reached steps
		// take already_received. Titles and progress texts of steps not yet reached take
		// explain_bg_broad.
		ColorStateList mActivityColor=mResources.getColorStateList(R.color.order_label_clolor);
		ColorStateList mUnActivityColor=mResources.getColorStateList(R.color.explain_bg_broad);
		ColorStateList mAlreadyColor=mResources.getColorStateList(R.color.already_received);
		
		// Status 1 reaches only the first step, which shows updateTime; the other two steps take
		// the unreached color and have empty times.
		if (mCostInfo.status==1) {//已申请
			cash_progress_view.setImageResource(R.drawable.cash_progress_01);//来电处理是否开通 (已申请)
			
			cash_laidian_dowith.setTextColor(mActivityColor);
			cash_laidian_dowith.setText(mContext.getString(R.string.cash_laidian_dowith_label));//来电处理是否开通 标题标题（已申请）
			cash_laidian_dowith_progress.setTextColor(mAlreadyColor);
			cash_laidian_dowith_progress.setText(cash_laidian_dowith_progress_YS);//来电处理是否开通 数据进度(已收)
			cash_laidian_doWith_time.setTextColor(mAlreadyColor);
			cash_laidian_doWith_time.setText(mCostInfo.updateTime);//来电处理是否开通 时间进度（申请时间）
			
			cash_wechat_dowith.setTextColor(mUnActivityColor);
			cash_wechat_dowith.setText(cash_wechat_dowith_label);//微信处理是否开通 标题（申请）
			cash_wechat_dowith_progress.setTextColor(mUnActivityColor);
			cash_wechat_dowith_progress.setText(cash_wechat_dowith_progress_YS);//微信处理是否开通 数据进度(已签收)
			cash_wechat_dowith_time.setTextColor(mUnActivityColor);
			// Times are cleared explicitly so that text left by an earlier call on this holder
			// does not remain.
			cash_wechat_dowith_time.setText("");//微信处理是否开通(undo)
			
			cash_finish_dowith.setTextColor(mUnActivityColor);
			cash_finish_dowith.setText(mContext.getString(R.string.cash_finish_dowith_label));//完成处理是否开通 标题（已完成）
			cash_finish_dowith_progress.setTextColor(mUnActivityColor);
			cash_finish_dowith_progress.setText(cash_finish_dowith_progress_YS);//完成处理是否开通 数据进度(已完成)
			cash_finish_dowith_time.setTextColor(mUnActivityColor);
			cash_finish_dowith_time.setText("");//完成处理是否开通 (undo)
			
		}else if (mCostInfo.status==2) {//(已签收)***为第三方名称
			// Status 2 reaches the second step: updateTime moves to its time line, and the first
			// step's time is emptied.
			cash_progress_view.setImageResource(R.drawable.cash_progress_02);//来电处理是否开通 (已签收)
			
			cash_laidian_dowith.setTextColor(mActivityColor);
			cash_laidian_dowith.setText(mContext.getString(R.string.cash_laidian_dowith_label));//来电处理是否开通标题（已申请）
			cash_laidian_dowith_progress.setTextColor(mAlreadyColor);
			cash_laidian_dowith_progress.setText(cash_laidian_dowith_progress_YS);//来电处理是否开通 数据进度(已收)
			cash_laidian_doWith_time.setText("");//来电处理是否开通 (undo)
			
			cash_wechat_dowith.setTextColor(mActivityColor);
			cash_wechat_dowith.setText(cash_wechat_dowith_label);//微信处理是否开通标题（已签收）
			cash_wechat_dowith_progress.setTextColor(mAlreadyColor);
			cash_wechat_dowith_progress.setText(cash_wechat_dowith_progress_YS);//微信处理是否开通 数据进度(已签收)
			cash_wechat_dowith_time.setTextColor(mAlreadyColor);
			cash_wechat_dowith_time.setText(mCostInfo.updateTime);//微信处理是否开通 时间进度（签收时间）
			
			cash_finish_dowith.setTextColor(mUnActivityColor);
			cash_finish_dowith.setText(mContext.getString(R.string.cash_finish_dowith_label));//完成处理是否开通标题（待完成）
			cash_finish_dowith_progress.setTextColor(mUnActivityColor);
			cash_finish_dowith_progress.setText(cash_finish_dowith_progress_YS);//完成处理是否开通 数据进度(已完成)
			cash_finish_dowith_time.setText("");//完成处理是否开通 (undo)
		
		}else if (mCostInfo.status==3) {//（已生效）
			// Status 3 reaches all three steps; updateTime appears only on the last one, and the
			// first two time lines are emptied.
			cash_progress_view.setImageResource(R.drawable.cash_progress_03);//来电处理是否开通 (已生效)
			
			
			cash_laidian_dowith.setTextColor(mActivityColor);
			cash_laidian_dowith.setText(mContext.getString(R.string.cash_laidian_dowith_label));//来电处理是否开通标题（2已申请）
			cash_laidian_dowith_progress.setTextColor(mAlreadyColor);
			cash_laidian_dowith_progress.setText(cash_laidian_dowith_progress_YS);//来电处理是否开通 数据进度（已收）
			cash_laidian_doWith_time.setText("");//来电处理是否开通 (undo)
			
			// This is the same color resource as mActivityColor, applied through getColor as one
			// plain color for every view state instead of as a ColorStateList.
			cash_wechat_dowith.setTextColor(mContext.getResources().getColor(R.color.order_label_clolor));
			cash_wechat_dowith.setText(cash_wechat_dowith_label);//微信处理是否开通标题（2已签收）
			cash_wechat_dowith_progress.setTextColor(mAlreadyColor);
			cash_wechat_dowith_progress.setText(cash_wechat_dowith_progress_YS);//微信处理是否开通 数据进度（已签收）
			cash_wechat_dowith_time.setText("");//微信处理是否开通 (undo)
			
			cash_finish_dowith.setTextColor(mContext.getResources().getColor(R.color.order_label_clolor));
			cash_finish_dowith.setText(mContext.getString(R.string.cash_finish_dowith_label));//完成处理是否开通标题（已完成）
			cash_finish_dowith_progress.setTextColor(mAlreadyColor);
			cash_finish_dowith_progress.setText(cash_finish_dowith_progress_YS);//完成处理是否开通 数据进度(已完成)
			cash_finish_dowith_time.setTextColor(mAlreadyColor);
			cash_finish_dowith_time.setText(mCostInfo.updateTime);//完成处理是否开通 时间进度（生效时间）
		}
	}
	
    
}
