/*
 * Shows a paged list of the user's issues, 20 per page, with pull to refresh and load more.
 * getData requests the current page. onNext then replaces the adapter data on a page-1 refresh or
 * appends it on load-more; page and the two flags are the shared state that decides which. A row
 * click posts the row's bean over EventBus and marks it read locally. Any posted String triggers a
 * reload from page 1, and every refresh reposts the unread count.
 */
package com.eltator.mobile.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.eltator.mobile.base.R;
import de.greenrobot.event.EventBus;
import com.eltator.mobile.net.model.IssueListBean;
import com.eltator.mobile.net.model.UnreadNumBean;
import com.eltator.mobile.net.service.CommService;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.CommonAdapter;
import com.eltator.mobile.utils.ViewHolder;
import com.eltator.mobile.widget.pulltorefresh.PullListView;
import com.eltator.mobile.widget.pulltorefresh.PullOnListViewListener;

import java.util.Map;

/**
 * 回復列表界面的 fragment
 * 
 */
public class TwDiaRevertListFragment extends Fragment implements
		PullOnListViewListener {
	private View rootView;
	private PullListView tw_revert_lv;
	/**
	 * Next page to request. A refresh that lands sets it to 2, and each load-more that lands adds
	 * one.
	 */
	private int page = 1;
	/**
	 * Flags set by the triggers and cleared in onNext. A refresh clears both, so one landing
	 * refresh also cancels a pending load-more.
	 */
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private CommonAdapter<IssueListBean.DataBean> cAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		EventBus.getDefault().register(this);
		if (rootView == null) {
			rootView = inflater.inflate(AppInfoUtils.getStaticId(getActivity(),
					"tw_fragment_revert_list", "layout"), container, false);
			initView();
			// The first load counts as a refresh, so its response takes the replacing branch in
			// onNext.
			isRefresh = true;
			getData();
		}
		return rootView;
	}

	private void getData() {
		Map<String, Object> map = new ArrayMap<>();
		map.put("do", "issueList");
		map.put("page", page);
		map.put("pagesize", 20);
		// Snapshot of the page this request asked for, used to drop stale replies. Example: a
		// load-more asks for page 3, then onRefresh sets page to 1. When the page-3 reply arrives,
		// 3 is neither 1 nor the current page, so it is ignored.
		final int askedPage = page;
		CommService<IssueListBean> commService = new CommService<IssueListBean>(
				getActivity(), IssueListBean.class, map) {
			@Override
			protected void onNext(IssueListBean t) {
				//無論是刷新還是加載更多時都要結束這兩個動作
				tw_revert_lv.stopLoadMore();
				tw_revert_lv.stopRefresh();
				//如果是刷新
				if (isRefresh && askedPage == 1) {
					//將分頁重新設置為2
					page = 2;
					isRefresh = false;
					isLoadMore = false;
					//重新設置適配器的數據
					cAdapter.setDatas(t.getData());
					//此處發送未讀數
					EventBus.getDefault().post(new UnreadNumBean(t.getUnread_num()));
				}
				// Appends only when the reply matches the page still expected. After a refresh
				// reply this branch is skipped because the refresh branch has already cleared
				// isLoadMore.
				if (isLoadMore && askedPage == page) {
					isLoadMore = false;
					page++;//分页进行自增
					cAdapter.addDatas(t.getData());
				}
			}

			@Override
			protected void onError(String result) {
				// Both indicators are stopped, but the flags and page stay unchanged, so the next
				// load-more asks for the same page again.
				super.onError(result);
				tw_revert_lv.stopLoadMore();
				tw_revert_lv.stopRefresh();
				if (isRefresh) {
					tw_revert_lv.stopLoadMore();
					tw_revert_lv.stopRefresh();
				}
				if (isLoadMore) {
					tw_revert_lv.stopLoadMore();
				}
			}
		};
		commService.postIssue();
	}

	private void initView() {
		initListView();
	}

	private void initListView() {
		tw_revert_lv = (PullListView) rootView.findViewById(AppInfoUtils
				.getStaticId(getActivity(), "tw_revert_lv", "id"));
		tw_revert_lv.setOnListViewListener(this);
		cAdapter = new CommonAdapter<IssueListBean.DataBean>(getActivity(),
				AppInfoUtils.getStaticId(getActivity(), "tw_revert_item",
						"layout")) {

			@Override
			public void convert(ViewHolder holder, IssueListBean.DataBean t, int position,View convertView) {
				holder.setText(getId("tw_revert_tytle_tv"),
						t.getType_name() + "  ---  " + t.getDescribe());
				holder.setText(getId("tw_revert_time_tv"), t.getUpdatetime());
				// A user_read of "1" draws the title and time in black; any other value draws them
				// in light red.
				if (t.getUser_read().equals("1")) {
					holder.setTextColorRes(getId("tw_revert_tytle_tv"),
							com.eltator.mobile.base.R.color.tw_dec_text_black);
				}else {
					holder.setTextColorRes(getId("tw_revert_tytle_tv"),
							com.eltator.mobile.base.R.color.tw_light_red);
				}
				if (t.getUser_read().equals("1")) {
					holder.setTextColorRes(getId("tw_revert_time_tv"),
							com.eltator.mobile.base.R.color.tw_dec_text_black);
				}else {
					holder.setTextColorRes(getId("tw_revert_time_tv"),
							com.eltator.mobile.base.R.color.tw_light_red);
				}
			}
			
		};
		tw_revert_lv.setAdapter(cAdapter);

		tw_revert_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 is the list header, so data rows start at 1 and row position is data
				// index position-1. For example, position = 3 marks getDatas().get(2).
				if (position<1) {
					return;
				}
				// A click at position p maps to data index p-1, which exists only when the size is
				// at least p. Rows beyond the data, or a null list, are ignored.
				if (cAdapter.getDatas()==null||cAdapter.getDatas().size()<position) {
					return;
				}
				IssueListBean.DataBean dataBean=(IssueListBean.DataBean) parent.getAdapter().getItem(position);
				//此处发送dataBean
				EventBus.getDefault().post(dataBean);
				//点击过之后要变色，先把本地数据的读取状态改变
				cAdapter.getDatas().get(position-1).setUser_read("1");
				cAdapter.notifyDataSetChanged();
			}
		});
	}

	private int getId(String idName) {
		return AppInfoUtils.getStaticId(getActivity(),
				idName, "id");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRefresh() {
		// Resetting page to 1 makes the reply pass the refresh check in onNext. isLoadMore is left
		// alone; the refresh branch clears it.
		isRefresh = true;
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		getData();
	}
	
	
	/**
	 * Any String posted on EventBus lands here and reloads page 1; TwDiaComplaintFragment posts
	 * "1" after a successful submission.
	 */
	public void onEventMainThread(String s) {
		isRefresh = true;
		page = 1;
		getData();
	}
	
	
}
