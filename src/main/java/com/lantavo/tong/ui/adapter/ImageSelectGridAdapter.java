/*
 * Shows a grid of ImageItem pictures for choosing one image. Tapping a picture marks it as the
 * only selected item and reports it to the ImageSelectInterface observer. Only that cell is then
 * rebound, through the GridView passed to the constructor. Selection lives on the ImageItem
 * objects in the shared list and is drawn as a visible or hidden check icon. When mHasTopItem is
 * true, position 0 is reserved for a top cell that is left unbound and every later position is
 * shifted by one.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.parser.ImageItem;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.SendDataManager;

import java.util.List;

public class ImageSelectGridAdapter extends BaseAdapter {
    /**
     * Starts false; when true, getCount adds one slot and getItem subtracts one from each
     * position.
     */
    private boolean mHasTopItem = false;
    private GridView picsGridView;
    private Context mContext;
    private List<ImageItem> mDataList;
    /**
     * Never checked here; it is only passed on to the observer as maxCount.
     */
    int mImageSelectMax;

    public ImageSelectGridAdapter(Context ctx, GridView picsGridView, List<ImageItem> dataList, int imageSelectMax) {
        this.mContext = ctx;
        this.picsGridView = picsGridView;
        this.mDataList = dataList;
        mImageSelectMax = imageSelectMax;
    }

    /**
     * 初始化监听器
     */
    private void addEvents(Holder holder, ImageItem data, int position) {
        // The item is stored on the picture view so the click handler reads the item that view
        // shows at click time, which still holds after the view is recycled.
        holder.picIv.setTag(data);
        holder.picIv.setOnClickListener(new ParamsOnClickListener(position) {
            @Override
            public void onClick(View v) {
                final ImageItem tempTag = (ImageItem) v.getTag();     // 为了兼容imageView复用，这里需要重新取一次view
                cancelSelectItem(tempTag);
                if (ImageSelectGridAdapter.this.mObserver != null) {
                    ImageSelectGridAdapter.this.mObserver.selectChangeNotify(tempTag, mImageSelectMax, position, true);
                }
                // Only the tapped cell is rebound here. Cells that lost their selection redraw
                // through the notifyDataSetChanged call in holderDataChange.
                updateView(position);
            }
        });
    }

    //只选中当前项，其余取消选择
    final void cancelSelectItem(ImageItem tempTag) {
        // Matching is by image path. With paths a, b and c and b tapped, only b stays selected;
        // items sharing b's path would be selected too.
        for (ImageItem imageItem : mDataList) {
            if (imageItem.getImagePath().equals(tempTag.getImagePath())) {
                imageItem.setSelected(true);
            } else {
                imageItem.setSelected(false);
            }
        }
    }

    /**
     * Marks items whose paths appear in SendDataManager's temporary selection and numbers them 1,
     * 2, 3 in grid order, not in selection order. Grid a, b, c with paths [c, a] gives a=1 and
     * c=2. Each match is removed from the returned list, so a path can match only once. The break
     * that follows ends the inner loop before it iterates over the changed list again.
     */
    private void selectedItemSetting() {
        List<String> selectPaths = SendDataManager.getInstance().getTempSelectedItemPaths();
        int i = 1;
        for (ImageItem imageItem : mDataList) {
            for (String path : selectPaths) {
                if (imageItem.getImagePath().equals(path)) {
                    imageItem.setSelected(true);
                    imageItem.setSelectNo(i);
                    selectPaths.remove(path);
                    ++i;
                    break;
                }
            }
        }
    }

    /**
     * Grid children exist only for visible cells, so the adapter position is turned into a child
     * index by subtracting the first visible position; position 12 with first visible 9 is child
     * 3.
     */
    final void updateView(int position) {
        int fp = picsGridView.getFirstVisiblePosition();
        View view = picsGridView.getChildAt(position - fp);  //得到要刷新的item的view
        Holder vh = (Holder) view.getTag();
        holderDataChange(position, vh);
    }

    @Override
    public int getCount() {
        int total = 0;
        if (mDataList != null) {
            total += mDataList.size();
            //是否包含最顶部的拍照View
        }

        // For example, 5 items with a top item give a count of 6.
        return (mHasTopItem ? ++total : total);
    }

    @Override
    public Object getItem(int position) {
        // Removes the top-item offset, so grid position 1 maps to list index 0 when the top slot
        // is present.
        position -= (mHasTopItem ? 1 : 0);
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // A recycled view is reused only if its id is the img_choose_item root of this layout; any
        // other view is replaced by a fresh inflation.
        if (convertView == null || convertView.getId() != R.id.img_choose_item) {
            convertView = View.inflate(mContext, R.layout.item_img_choose, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //添加点击事件
        //填充数据
        if (position >= (mHasTopItem ? 1 : 0)) {
            holderDataChange(position, holder);
        }
        return convertView;
    }

    public class Holder {

        public ImageView picIv;
        public ImageView selectedIv;
        public RelativeLayout checkRl;

        public Holder(View root) {
            this.picIv = (ImageView) root.findViewById(R.id.iv_item_search_key_img);
            this.selectedIv = (ImageView) root.findViewById(R.id.iv_item_search_check);
            this.checkRl = (RelativeLayout) root.findViewById(R.id.ry_item_root);
        }
    }

    /**
     * Observer
     */
    ImageSelectInterface mObserver;

    public ImageSelectInterface getmObserver() {
        return mObserver;
    }

    public void setmObserver(ImageSelectInterface mObserver) {
        this.mObserver = mObserver;
    }


    /**
     * The adapter ignores the boolean that this callback returns.
     */
    public interface ImageSelectInterface {

        /**
         * 选择图片的状态改变
         *
         * @param maxCount 最大的数量
         */
        boolean selectChangeNotify(ImageItem item, int maxCount, int index, boolean isChecked);

    }

    public void holderDataChange(int position, Holder holder) {
        ImageItem data = (ImageItem) getItem(position);
        if (data != null) {
            addEvents(holder, data, position);

            String tempP = data.getImagePath();
            // A non-empty thumbnail path is shown directly as a URI; otherwise the full image path
            // is loaded through ImageLoaderManager. In both cases the path is stored as checkRl's
            // tag, so rebinding the same path skips reloading the picture.
            if (data.getThumbnailPath() != null && data.getThumbnailPath().length() > 0) {
                tempP = data.getThumbnailPath();
                //保证赋值一次
                if (!tempP.equals(holder.checkRl.getTag())) {
                    holder.checkRl.setTag(tempP);
                    holder.picIv.setImageURI(Uri.parse(tempP));
                }
            } else {
                //保证赋值一次
                if (!tempP.equals(holder.checkRl.getTag())) {
                    holder.checkRl.setTag(tempP);
                    ImageLoaderManager.getInstance().displayImageForHeadIcon(tempP, holder.picIv, TongApplication.mW_DP_Screen);
                }
            }

            if (data.isSelected()) {
                holder.selectedIv.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            } else {
                holder.selectedIv.setVisibility(View.GONE);
            }

        }
    }


}
