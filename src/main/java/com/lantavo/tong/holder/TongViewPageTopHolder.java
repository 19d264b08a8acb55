/*
 * Shows a swipeable strip of whisper pictures at the top of a detail screen, together with like
 * and comment counts, a grid of avatars of users who liked it, and a report or delete button. The
 * constructor sets up the ViewPager with an adapter over the whisper list, a scaling page
 * transformer and a page-change listener, then jumps to the given start index. The listener keeps
 * mSelectPosition and the n/3 label in step with the visible page and notifies an optional
 * observer. updateItemContent reads the whisper at mSelectPosition, so it reflects whichever page
 * was last selected.
 */
package com.lantavo.tong.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.ui.TwoWayGridView;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.TongZansAndReplys;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.ui.adapter.ImagePagerAdapter;
import com.lantavo.tong.ui.adapter.ImageShowGridAdapter;

import java.util.ArrayList;

public class TongViewPageTopHolder {

    private int mIndex = 0;
    private double mSortTime;
    private Context mContext;
    public ViewPager mViewPage;
    private ArrayList<WhisperModul> mWhisperModuls;
    //观察者
    GalleryImageSelectInterface mObserver;
    public TextView likedCount;
    public TwoWayGridView likedGY;
    public ImageView likedButton;
    public ImageView plBtn;
    public TextView plCount;
    public Button reportBtn;
    public View zanLO;
    public View mZanLine;
    int mSelectPosition = 0;
    private ImageView zanTopView;
    RelativeLayout mViewPageLayout;
    /**
     * The page label always shows this fixed total, whatever the list size: the first page reads
     * 1/3.
     */
    static int TOTAL_COUNT = 3;
    TextView indexText;

    public TongViewPageTopHolder(View view, Context context, ArrayList<WhisperModul> mWhisperModuls, double mSortTime, int index) {
        mContext = context;
        this.mSortTime = mSortTime;
        this.mIndex = index;
        mViewPage = (ViewPager) view.findViewById(R.id.tong_easy_topbg);
        mViewPageLayout = (RelativeLayout) view.findViewById(R.id.tong_easy_topbg_layout);
        this.mWhisperModuls = mWhisperModuls;
        likedCount = (TextView) view.findViewById(R.id.bbs_top_zan_count);
        likedGY = (TwoWayGridView) view.findViewById(R.id.bbs_top_zan_grid);

        likedButton = (ImageView) view.findViewById(R.id.bbs_top_zan_image);
        mZanLine = view.findViewById(R.id.bbs_top_zan_2line);
        zanLO = view.findViewById(R.id.bbs_top_layout_l_o);
        plBtn = (ImageView) view.findViewById(R.id.bbs_top_pl_image);
        plCount = (TextView) view.findViewById(R.id.bbs_top_pl_count);
        reportBtn = (Button) view.findViewById(R.id.bbs_top_report_btn);
        zanTopView = (ImageView) view.findViewById(R.id.bbs_top_zan_id);
        indexText = (TextView) view.findViewById(R.id.indexText);

        mViewPage.setAdapter(new ImagePagerAdapter(mContext, mWhisperModuls));
        // Up to three pages on each side of the current one are kept alive, so swiping through a
        // short list does not re-create its pages.
        mViewPage.setOffscreenPageLimit(3);

        mViewPage.setPageMargin(mContext.getResources().getDimensionPixelSize(R.dimen.launcher_f_margin));
        mViewPage.setOnPageChangeListener(new MyOnPageChangeListener(this));
        mViewPage.setPageTransformer(true, new LauncherPageTransformer());

        // 将触摸事件交给ViewPager处理，并阻止父容器拦截
        mViewPageLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The pager's parent and grandparent are both told not to intercept, so an
                // enclosing scrolling container does not take the horizontal swipe. Touches
                // anywhere on the surrounding layout are then forwarded to the pager, and its
                // result reports whether they were consumed.
                mViewPage.getParent().requestDisallowInterceptTouchEvent(true);
                mViewPage.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                return mViewPage.dispatchTouchEvent(event);
            }

        });

        mViewPage.setCurrentItem(mIndex);
        // The label reads the pager's current item back rather than mIndex, because ViewPager
        // clamps the requested index to its page range.
        indexText.setText((mViewPage.getCurrentItem() + 1) + "/" + TOTAL_COUNT);
    }


    /**
     * Scales each page by 1 - 0.15 * |position| when position is at most 1. The centred page (0)
     * stays at full size, a page half off (±0.5) becomes 0.925, and a neighbour at -1 or 1 becomes
     * 0.85. Pages beyond 1 on the right are not touched, while those further left keep shrinking:
     * -2 gives 0.7.
     */
    class LauncherPageTransformer implements ViewPager.PageTransformer {

        public void transformPage(View page, float position) {
            if (position <= 1) {
                if (position < 0) {
                    page.setScaleX(DEFAULT_SCALE + SCALE_FACTOR * position);
                    page.setScaleY(DEFAULT_SCALE + SCALE_FACTOR * position);
                } else {
                    page.setScaleX(DEFAULT_SCALE + SCALE_FACTOR * -position);
                    page.setScaleY(DEFAULT_SCALE + SCALE_FACTOR * -position);
                }
            }
        }

        private float DEFAULT_SCALE = 1f;
        private float SCALE_FACTOR = 0.15f;
        private float ROTATION_FACTOR = 20f;
        private float ALPHA_FACTOR = 0.8f;

    }


    /**
     * 功能：更新UI数据
     * @param whisperModul 数据
     */
    public void refreshListData(WhisperModul whisperModul) {

    }


    /**
     * 功能：刷新列表数据
     *
     * @param whisperModuls 刷新数据
     */
    public void refreshWhisperList(ArrayList<WhisperModul> whisperModuls) {
        // The new list replaces the one that updateItemContent indexes by mSelectPosition, and the
        // pager's adapter is told to refresh.
        mWhisperModuls = whisperModuls;
        mViewPage.getAdapter().notifyDataSetChanged();
    }

    /**
     * 功能：添加观察者
     *
     * @param observer 观察者
     */
    public void setmObserver(GalleryImageSelectInterface observer) {
        mObserver = observer;
    }

    /**
     * 功能：获取观察者
     *
     * @return 返回观察者
     */
    public GalleryImageSelectInterface getmObserver() {
        return mObserver;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        public MyOnPageChangeListener(TongViewPageTopHolder holder) {
        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // The layout is invalidated on each scroll step, so it redraws while the pages move
            // and scale.
            if (mViewPageLayout != null)
                mViewPageLayout.invalidate(); // 刷新ViewPage

        }

        @Override
        public void onPageSelected(int position) {
            // The observer is optional; without one, only the stored position and the label
            // change.
            if (mObserver != null)
                mObserver.selectImageChangeNotify(position, 0);
            // Stored so that a later updateItemContent call reads the counts of the whisper now on
            // screen.
            mSelectPosition = position;

            indexText.setText((position+1) + "/" + TOTAL_COUNT );


        }
    }

    /**
     * 功能：更新点赞列表数据
     *
     * @param tongZans 点赞数据
     * @param context  父容器
     */
    public void AdapterUpdateItemContent(ArrayList<TongZansAndReplys> tongZans, Context context) {
        // Visibility here depends only on the list's size, and the grid cells are 35;
        // updateItemContent instead decides by the selected whisper's like count and uses 40.
        int numZans = tongZans.size();

        // All four like views are hidden first and shown again only when there are likes, so a
        // rebind with an empty list clears what an earlier bind showed.
        likedGY.setVisibility(View.GONE);
        zanLO.setVisibility(View.GONE);
        mZanLine.setVisibility(View.GONE);
        zanTopView.setVisibility(View.GONE);

        if (numZans > 0) {
            ImageShowGridAdapter gridAdapter = new ImageShowGridAdapter(context, tongZans, ImageShowGridAdapter.ERoundType.Circle);
            gridAdapter.setCellWidth(35);
            gridAdapter.setCellHeight(35);
            likedGY.setAdapter(gridAdapter);
            likedGY.setVisibility(View.VISIBLE);
            zanTopView.setVisibility(View.VISIBLE);
            mZanLine.setVisibility(View.VISIBLE);
            zanLO.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：更新当前页的点赞、评论数据
     *
     * @param tongZans 点赞数据
     * @param context  父容器
     */
    public void updateItemContent(ArrayList<TongZansAndReplys> tongZans, Context context) {

        // The signed-in user's name decides the button text: on one's own whisper it reads 删除
        // (delete), otherwise 举报 (report).
        String userName = TongApplication.getMineInfo(mContext).getUserName();

        // mSelectPosition must be a valid index into the current list, or get throws
        // IndexOutOfBoundsException.
        WhisperModul waifRecordModel1 = mWhisperModuls.get(mSelectPosition);

        likedCount.setText((int) waifRecordModel1.getZanCnt() + "");
        plCount.setText((int) waifRecordModel1.getReplyCnt() + "");

        if (waifRecordModel1.getWaifUser().getUserName().equals(userName)) {
            reportBtn.setText("删除");
        } else {
            reportBtn.setText("举报");
        }
        if (1 == (int) mWhisperModuls.get(mSelectPosition).getIsZan()) {
            likedButton.setImageResource(R.drawable.ic_bbs_zaned);
        } else {
            likedButton.setImageResource(R.drawable.ic_bbs_zan);
        }
        // The grid is shown only when the selected whisper's like count is above zero, even if
        // tongZans has entries: a count of 0 with three avatars keeps it hidden.
        int numZans = (int) waifRecordModel1.getZanCnt();

        likedGY.setVisibility(View.GONE);
        zanLO.setVisibility(View.GONE);
        mZanLine.setVisibility(View.GONE);
        zanTopView.setVisibility(View.GONE);

        if (numZans > 0) {
            ImageShowGridAdapter gridAdapter = new ImageShowGridAdapter(context, tongZans, ImageShowGridAdapter.ERoundType.Circle);
            gridAdapter.setCellWidth(40);
            gridAdapter.setCellHeight(40);
            likedGY.setAdapter(gridAdapter);
            likedGY.setVisibility(View.VISIBLE);
            zanTopView.setVisibility(View.VISIBLE);
            mZanLine.setVisibility(View.VISIBLE);
            zanLO.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 功能：图片切换观察者
     */
    public static interface GalleryImageSelectInterface {
        /**
         * Receives the index of each newly selected page from the pager's listener.
         */
        void selectImageChangeNotify(int position, double SortTime);
    }
}
