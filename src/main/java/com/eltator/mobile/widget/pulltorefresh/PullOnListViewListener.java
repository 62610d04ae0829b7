/*
 * Callbacks a pull list fires for pull-down refresh and load-more.
 */
package com.eltator.mobile.widget.pulltorefresh;

/**
 * PullListView 的下拉刷新与加载更多回调
 */
public interface PullOnListViewListener {
	void onRefresh();

	void onLoadMore();
}
