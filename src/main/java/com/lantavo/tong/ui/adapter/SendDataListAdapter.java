/*
 * Shows a list of SendDataModel uploads, one row per model. Each row displays the content value
 * taken from the model's params and one of two states. While the model is uploading, the row shows
 * a progress bar and a cancel button that removes the model from SendDataManager. Otherwise it
 * shows a retry button, plus a failure note when sendFailed is set. refresh swaps in a new list
 * reference and redraws.
 */
package com.lantavo.tong.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.network.parser.SendDataModel;
import com.lantavo.tong.utils.SendDataManager;

import java.util.List;

public class SendDataListAdapter extends BaseAdapter {

    private List<SendDataModel> mSendDataList;

    public SendDataListAdapter(List<SendDataModel> mSendDataList) {
        this.mSendDataList = mSendDataList;
    }

    @Override
    public int getCount() {
        return mSendDataList == null ? 0 : mSendDataList.size();
    }

    @Override
    public Object getItem(int i) {
        // No null check; the list view only asks for positions below getCount, which is 0 for a
        // null list.
        return mSendDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SendDataItemHolder holder;
        if(convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_sending, null);
            holder = new SendDataItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SendDataItemHolder)convertView.getTag();
        }

        holder.updateItemContent((SendDataModel)getItem(position));
        return convertView;
    }

    /**
     * Keeps the new list by reference rather than copying it, then redraws every row.
     */
    public void refresh(List<SendDataModel> mSendDataList) {
        this.mSendDataList = mSendDataList;
        this.notifyDataSetChanged();
    }

    public static class SendDataItemHolder {
        public ProgressBar statusBar;
        public TextView statusTV;
        public ImageView imageIV;
        public TextView contentTV;
        public Button sendButton;

        public SendDataItemHolder(View view) {
            statusBar = (ProgressBar)view.findViewById(R.id.pb_status);
            statusTV = (TextView)view.findViewById(R.id.tv_status);

            imageIV = (ImageView)view.findViewById(R.id.iv_leftHead);
            contentTV = (TextView)view.findViewById(R.id.tv_rightContent);
            sendButton = (Button)view.findViewById(R.id.bt_rightCountTime);
        }

        /**
         * Puts the row in the sending state; the cancel button hands this model to SendDataManager
         * for removal.
         */
        final void cancelStatusSetting(final SendDataModel model) {
            statusBar.setVisibility(View.VISIBLE);
            statusTV.setText("发送中");
            sendButton.setText("取消");
            sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        SendDataManager.getInstance().removeInSendDatas(model);
                    }
                });
        }

        /**
         * The status text shows the failure when sendFailed is true; otherwise it is cleared.
         */
        private void failedStatusSetting(final SendDataModel model) {
            if(model.sendFailed) {
                statusTV.setText("发送失败");
            } else {
                statusTV.setText("");
            }

            statusBar.setVisibility(View.GONE);
            sendButton.setText("重试");
            // On retry, the row switches to the sending look right away and sendFailed is cleared
            // before startUpload runs.
            sendButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        cancelStatusSetting(model);
                        model.sendFailed = false;
                        model.startUpload();
                    }
            });
        }

        public void updateItemContent(SendDataModel model) {
            // The head image is hidden on every bind.
            imageIV.setVisibility(View.GONE);

            // 从参数中取出 content 显示
            for (String place:model.params.toString().split(",")){
                if(place.lastIndexOf("content=")!=-1)
                    contentTV.setText( place.substring( place.lastIndexOf("content=")+("content=").length() ) );
            }

            // The uploading flag alone chooses between the sending state and the retry state.
            if(model.uploading) {
                cancelStatusSetting(model);
            } else {
                failedStatusSetting(model);
            }
        }
    }
}
