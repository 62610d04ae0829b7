/*
 * Shows the user's past issues as a paged list, 20 per page, with pull to refresh and load more.
 * It uses the same page and flag scheme as the revert list, but sends the "oldIssueList" action.
 * Rows show only type, description and update time. A row click posts the row's
 * OldIssueListBean.DataBean over EventBus, and TwDiaRecordChatFragment receives it to show that
 * issue's responses.
 */
package com.eltator.mobile.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;
import com.eltator.mobile.net.model.OldIssueListBean;
import com.eltator.mobile.net.model.UnreadNumBean;
import com.eltator.mobile.net.service.CommService;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.CommonAdapter;
import com.eltator.mobile.utils.ViewHolder;
import com.eltator.mobile.widget.pulltorefresh.PullListView;
import com.eltator.mobile.widget.pulltorefresh.PullOnListViewListener;

import java.util.Map;

/**
 * 歷史記錄界面的fragment
 */
public class TwDiareRecordFragment extends Fragment implements
		PullOnListViewListener {
	private View rootView;
	private PullListView tw_record_lv;
	private int page = 1;
	private boolean isRefresh = false;
	private boolean isLoadMore = false;
	private CommonAdapter<OldIssueListBean.DataBean> cAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(AppInfoUtils.getStaticId(getActivity(),
					"tw_fragment_record_list", "layout"), container, false);
			initView();
			isRefresh = true;
			getData();
		}
		return rootView;
	}

	private void getData() {
		Map<String, Object> map = new ArrayMap<>();
		map.put("do", "oldIssueList");
		map.put("page", page);
		map.put("pagesize", 20);
		// Snapshot of the requested page; onNext compares it with the current page so that a reply
		// made stale by a later refresh is ignored.
		final int askedPage = page;
		CommService<OldIssueListBean> commService = new CommService<OldIssueListBean>(
				getActivity(), OldIssueListBean.class, map) {
			@Override
			protected void onNext(OldIssueListBean t) {
				tw_record_lv.stopLoadMore();
				tw_record_lv.stopRefresh();
				// A refresh reply for page 1 replaces the data, sets the next page to 2, clears
				// both flags and reposts the unread count.
				if (isRefresh && askedPage == 1) {
					page = 2;
					isRefresh = false;
					isLoadMore = false;
					cAdapter.setDatas(t.getData());
					//此處發送未讀數
					EventBus.getDefault().post(new UnreadNumBean(t.getUnread_num()));
				}
				// Appends only when the reply is for the page still expected, then moves page on
				// by one.
				if (isLoadMore && askedPage == page) {
					isLoadMore = false;
					page++;
					cAdapter.addDatas(t.getData());
				}
			}

			@Override
			protected void onError(String result) {
				// The flags and page stay as they were, so a later load-more retries the same
				// page.
				super.onError(result);
				tw_record_lv.stopLoadMore();
				tw_record_lv.stopRefresh();
				if (isRefresh) {
					tw_record_lv.stopLoadMore();
					tw_record_lv.stopRefresh();
				}
				if (isLoadMore) {
					tw_record_lv.stopLoadMore();
				}
			}
		};
		commService.postIssue();
	}

	private void initView() {
		initListView();
	}

	private void initListView() {
		tw_record_lv = (PullListView) rootView.findViewById(AppInfoUtils
				.getStaticId(getActivity(), "tw_record_lv", "id"));
		tw_record_lv.setOnListViewListener(this);
		// Reuses the revert list's row layout, without the read-state colouring.
		cAdapter = new CommonAdapter<OldIssueListBean.DataBean>(getActivity(),
				AppInfoUtils.getStaticId(getActivity(), "tw_revert_item",
						"layout")) {

			@Override
			public void convert(ViewHolder holder, OldIssueListBean.DataBean t, int position,View convertView) {
				holder.setText(getId("tw_revert_tytle_tv"),
						t.getType_name() + "  ---  " + t.getDescribe());
				holder.setText(getId("tw_revert_time_tv"), t.getUpdatetime());
			}
			
		};
		tw_record_lv.setAdapter(cAdapter);

		tw_record_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// The bean comes from the adapter attached to the list at the clicked position and
				// is posted unchanged.
				OldIssueListBean.DataBean dataBean=(OldIssueListBean.DataBean) parent.getAdapter().getItem(position);
				//此处发送dataBean
				EventBus.getDefault().post(dataBean);
				
			}
		});
	}

	private int getId(String idName) {
		return AppInfoUtils.getStaticId(getActivity(),
				idName, "id");
	}

	@Override
	public void onDestroyView() {
		// Nothing to release here, because this fragment only posts events and never registers
		// with EventBus.
		super.onDestroyView();

	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Setting page to 1 lets the reply pass the refresh check in onNext; a pending load-more
		// reply is then dropped by its page check.
		page = 1;
		getData();
	}

	@Override
	public void onLoadMore() {
		isLoadMore = true;
		getData();
	}
	
}
