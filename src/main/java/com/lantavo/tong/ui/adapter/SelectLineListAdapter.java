/*
 * Lists LineList entries, each row showing its line name. getView reuses a recycled row through
 * the HolderView tag, fills in the text and sets a click listener on the row layout. That listener
 * reports the tapped item and its position to the SelectLineItemInterface registered with
 * setSelectLineItemListen. Until a listener is registered, taps do nothing.
 */
package com.lantavo.tong.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.bean.waiflist.LineList;

import java.util.ArrayList;

public class SelectLineListAdapter extends BaseAdapter{

	 /**
	  * Kept by reference from the constructor; when it is null, getCount returns 0.
	  */
	 private ArrayList<LineList> mList;
 
	    SelectLineItemInterface selectLineItemInterface;
	    private Context mContext;
	 
	    public SelectLineListAdapter(Context context, ArrayList<LineList> list) {
	        this.mContext = context;
	        this.mList = list;
	    }
	 
		@Override
		public int getCount() {
	        if (mList != null && mList.size() > 0) {
	            return mList.size();
	        }
	        return 0;
		}
		
		@Override
		public Object getItem(int i) {
	        if (mList != null && mList.size() > 0) {
	            return mList.get(i);
	        }
	        return null;
		}
		
		@Override
		public long getItemId(int position) {
		        // Every row reports id 0.
		        return 0;
		}
	 
	    public static class HolderView {
	        RelativeLayout mLayout;
	        TextView mTextView;
	    }
	 
	    @SuppressLint("InflateParams") 
	    public View getView(int position, View convertView, ViewGroup parent) {
	    	HolderView view = null;
	        if(convertView==null) {
	        	view = new HolderView();
	            convertView = LayoutInflater.from(mContext).inflate( R.layout.select_line_item, null);
	            
	            view.mLayout = (RelativeLayout) convertView.findViewById(R.id.select_line_item_layout);
	            view.mTextView = (TextView) convertView.findViewById(R.id.line_list_text);
	            convertView.setTag(view);
	        } else {
	            view = (HolderView)convertView.getTag();
	        }
	 
	        // item and index are final so the click listener can capture them. The listener is
	        // replaced on each bind, so a recycled row reports its current entry.
	        final LineList item = (LineList)getItem(position);
	        final int index = position;
	        view.mTextView.setText(item.getLineName());
	        
	        view.mLayout.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Checked at click time, so a listener set after the rows are drawn still
					// receives taps.
					if(selectLineItemInterface != null)
						selectLineItemInterface.selectLineItemOnClick(item, index);
				}
	        });
	        return convertView;
	    }
	 
	    public interface SelectLineItemInterface {
	        void selectLineItemOnClick(LineList item, int index);
	    }
	 
	    /**
	     * Replaces any earlier listener; passing null turns click reporting off.
	     */
	    public void setSelectLineItemListen(SelectLineItemInterface selectLineItemInterface) {
	        this.selectLineItemInterface = selectLineItemInterface;
	    }

}
