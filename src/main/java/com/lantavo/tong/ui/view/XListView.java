/*
 * ListView whose header row grows with a downward drag at the top of the list and whose footer
 * text shows load-more progress. onTouchEvent follows the finger. While the first row is visible,
 * each move resizes the header by half the distance dragged. On release, a header taller than
 * REFRESH_HEIGHT starts a refresh and a shorter one collapses, and a release with the last row
 * visible starts load more. The owner gets onRefresh or onLoadMore and must call stopRefresh or
 * stopLoadMore, because the busy flags block new triggers until then.
 */
package com.lantavo.tong.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。第 0 行是下拉时露出的头部。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * 列表被向上拉（true）或向下拉（false）时通知
	 */
	public interface pullUpSelectInterface {
		void selectChangeNotify(boolean isSelect);
	}

	/** 下拉超过该高度(px)松手即刷新 */
	private static final int REFRESH_HEIGHT = 120;

	public HeaderView mHeaderView;
	private TextView mFooterView;
	private IXListViewListener mListViewListener;
	private pullUpSelectInterface mObserver;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	/**
	 * -1 means there is no previous touch point. It is reset on every action other than down and
	 * move.
	 */
	private float mLastY = -1;
	/**
	 * Kept current by onScroll and used to tell whether the last row is visible.
	 */
	private int mTotalItemCount;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHeaderView = new HeaderView(context);
		addHeaderView(mHeaderView);
		mFooterView = new TextView(context);
		mFooterView.setGravity(Gravity.CENTER);
		mFooterView.setPadding(0, 20, 0, 20);
		mFooterView.setText("上拉加载更多");
		addFooterView(mFooterView);
		// Registers through super so this view tracks the item count. A later outside
		// setOnScrollListener call would replace it and leave mTotalItemCount stale.
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Turning pull-to-refresh off collapses any visible header at once.
			mHeaderView.setVisiableHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// The footer stays in the list as a row even while hidden, and it is still counted in the
		// load-more size check.
		mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setmObserver(pullUpSelectInterface observer) {
		mObserver = observer;
	}

	public void stopRefresh() {
		// Does nothing unless a refresh is running, so extra calls have no effect.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setVisiableHeight(0);
		}
	}

	public void stopLoadMore() {
		// Only resets the footer text if a load is running.
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setText("上拉加载更多");
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move that arrives while mLastY is -1 is treated as the starting point, so its
			// delta is 0.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			// Positive when the finger moves down the screen.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mObserver != null && deltaY != 0) {
				// On every move with a non-zero delta, the observer gets true for an upward finger
				// motion and false for a downward one.
				mObserver.selectChangeNotify(deltaY < 0);
			}
			// Once the header is partly open, upward moves shrink it as well, but opening it from
			// a closed state needs a downward move.
			if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// Half the finger distance: dragging 300 px opens 150 px, which is past
				// REFRESH_HEIGHT of 120. setVisiableHeight raises any negative result to 0.
				mHeaderView.setVisiableHeight(mHeaderView.getVisiableHeight() + (int) (deltaY / 2));
				mHeaderView.setText(mHeaderView.getVisiableHeight() > REFRESH_HEIGHT ? "松开刷新" : "下拉刷新");
				// Keeps the header row pinned at the top while it changes size.
				setSelection(0);
			}
			break;
		// Up, cancel and every other action end up here, so a cancelled gesture can also start a
		// refresh.
		default:
			mLastY = -1;
			if (getFirstVisiblePosition() == 0 && mEnablePullRefresh && !mPullRefreshing) {
				// During a refresh the header stays at its released height until stopRefresh
				// collapses it.
				if (mHeaderView.getVisiableHeight() > REFRESH_HEIGHT) {
					mPullRefreshing = true;
					mHeaderView.setText("正在刷新...");
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					mHeaderView.setVisiableHeight(0);
				}
			}
			// The header and footer are counted as items, so with one of each at least three rows,
			// meaning one data row, are needed. An empty list never loads more.
			if (getLastVisiblePosition() == mTotalItemCount - 1 && mEnablePullLoad && !mPullLoading
					&& mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
				startLoadMore();
			}
			break;
		}
		// The event is always passed on so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// The flag is set before the callback, so a listener that calls stopLoadMore right away
		// still clears it.
		mPullLoading = true;
		mFooterView.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the header and footer rows.
		mTotalItemCount = totalItemCount;
	}

	/**
	 * 下拉时露出的头部，高度随手指变化
	 */
	public static class HeaderView extends LinearLayout {
		private final TextView mText;

		public HeaderView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			mText = new TextView(context);
			mText.setText("下拉刷新");
			addView(mText);
			// Starts with a height of 0. These AbsListView layout params are what
			// getVisiableHeight and setVisiableHeight read and write.
			setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
		}

		public void setVisiableHeight(int height) {
			ViewGroup.LayoutParams lp = getLayoutParams();
			// Negative heights become 0.
			lp.height = Math.max(0, height);
			setLayoutParams(lp);
		}

		public int getVisiableHeight() {
			return getLayoutParams().height;
		}

		// 列表按 0 高度当作不限高度量，这里按设定的高度量
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getVisiableHeight(), MeasureSpec.EXACTLY));
		}

		void setText(String text) {
			mText.setText(text);
		}
	}
}
