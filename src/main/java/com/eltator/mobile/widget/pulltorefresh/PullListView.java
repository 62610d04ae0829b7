/*
 * Adds pull-to-refresh and load-more to a ListView, using a header label whose height follows the
 * finger and a clickable footer label. Touch moves at the top of the list grow the header with
 * half the finger distance. On release, a header taller than the threshold starts onRefresh and
 * stays at the threshold height until stopRefresh. Stopping a scroll with the footer in view, or
 * tapping the footer, starts onLoadMore once until stopLoadMore. isRefreshing and isLoading stop a
 * second refresh or load from starting while one is still running.
 */
package com.eltator.mobile.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的 ListView。第 0 行是下拉提示（header），最后一行是加载更多（footer）：
 * 下拉超过一定距离松开时回调 onRefresh，滚动到底部或点击 footer 时回调 onLoadMore，
 * 数据回来后调用 stopRefresh / stopLoadMore 复原。
 */
public class PullListView extends ListView implements AbsListView.OnScrollListener {

	private final TextView mHeader;
	private final TextView mFooter;
	private final int mRefreshHeight;
	private PullOnListViewListener mListener;
	private float mLastY;
	private int mPullHeight;
	private boolean isRefreshing;
	private boolean isLoading;

	public PullListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The refresh threshold is 60 dp in pixels; for example, 120 px at density 2.
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = newLabel(context);
		mFooter = newLabel(context);
		mFooter.setText("點擊加載更多");
		// At density 2 the footer is at least 80 px tall, two thirds of the threshold.
		mFooter.setMinHeight(mRefreshHeight * 2 / 3);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// Header and footer are added as items that cannot be selected. Header and footer labels
		// are counted in getCount, which the footer check at the bottom relies on.
		addHeaderView(mHeader, null, false);
		addFooterView(mFooter, null, false);
		// Starts with a header of zero height, so nothing shows until the user pulls.
		setPullHeight(0);
		setOnScrollListener(this);
	}

	private static TextView newLabel(Context context) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		return label;
	}

	public void setOnListViewListener(PullOnListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		isRefreshing = false;
		setPullHeight(0);
	}

	public void stopLoadMore() {
		isLoading = false;
		mFooter.setText("點擊加載更多");
	}

	private void setPullHeight(int height) {
		// Heights below zero are clamped to zero, so pulling back up past the start fully hides
		// the header.
		mPullHeight = Math.max(0, height);
		mHeader.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPullHeight, ITEM_VIEW_TYPE_HEADER_OR_FOOTER));
		// The header text is chosen in order: refreshing, then past the threshold, then below it.
		mHeader.setText(isRefreshing ? "正在刷新..." : mPullHeight > mRefreshHeight ? "鬆開刷新" : "下拉刷新");
	}

	private void loadMore() {
		// A second load request is ignored until stopLoadMore clears isLoading; nothing happens
		// without a listener.
		if (!isLoading && mListener != null) {
			isLoading = true;
			mFooter.setText("正在加載...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The raw screen Y is used, so the header growing under the finger does not change the
			// measured distance.
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - mLastY;
			// mLastY is updated on every move, so dy is only the distance since the last event.
			mLastY = ev.getRawY();
			// The pull starts only when the first row, the header, is visible and the finger moves
			// down. Once the header is open, moving up shrinks it again.
			if (!isRefreshing && getFirstVisiblePosition() == 0 && (mPullHeight > 0 || dy > 0)) {
				// 阻尼：手指移动两格，header 增高一格
				setPullHeight(mPullHeight + (int) (dy / 2));
				// Returning true consumes the move, so the list does not scroll while the header
				// is changing height.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing a pull without a listener only collapses the header.
			if (!isRefreshing && mPullHeight > 0) {
				if (mPullHeight > mRefreshHeight && mListener != null) {
					isRefreshing = true;
					// The header stays at the threshold height, showing the refreshing text, until
					// stopRefresh sets it back to zero.
					setPullHeight(mRefreshHeight);
					mListener.onRefresh();
				} else {
					setPullHeight(0);
				}
				// 下拉结束不当作点击
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 用户滚动到底部停下时加载更多
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
